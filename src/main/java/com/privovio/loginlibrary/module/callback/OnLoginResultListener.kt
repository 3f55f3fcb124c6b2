/*
 * Navigation and result callbacks for the library's login pages; because it is Parcelable, an
 * implementation can travel inside an Intent or Bundle.
 */
package com.privovio.loginlibrary.module.callback

import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

interface OnLoginResultListener : Parcelable {
    fun onFirstUseApp()

    fun onHomeGoToRegistry()

    fun onHomeGoToLogin()

    fun onNewGoToRegistryPage()

    fun onFirstGoToBlankLoginPage()

    fun onGoToForgotPassword()

    fun onLoginSuccessResult(resultInfo: LoginResultInfo)

    /**
     * error and apiAction are nullable, so implementers must handle a call that carries neither.
     */
    fun onLoginComplete(type: LoginType, isSuccess: Boolean, error: ErrorCode?, apiAction: ApiAction?)
}
