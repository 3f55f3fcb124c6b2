package com.privovio.loginlibrary.module.callback

import android.os.Parcelable

interface OnForgotPasswordResultListener : Parcelable
