package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface OnForgotPasswordResultListener : Parcelable {
    /**
     * 忘記密碼: the new password of the account is set; [type] is CELLPHONE or EMAIL.
     */
    fun onResetPasswordSuccess(type: LoginType)
}
