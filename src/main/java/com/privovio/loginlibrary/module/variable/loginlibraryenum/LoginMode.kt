package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.os.Parcelable

/**
 * 登入模式
 */
sealed class LoginMode: Parcelable
