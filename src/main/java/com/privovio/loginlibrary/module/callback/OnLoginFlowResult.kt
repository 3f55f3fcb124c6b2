/*
 * Results of a login flow: the error or success of the login itself, and then of the member-info
 * step, whose two callbacks default to doing nothing.
 */
package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * Login flow result for logins run without the library's pages
 */
interface OnLoginFlowResult {
    fun onLoginError(type: LoginType, code: EventCode, apiAction: ApiAction)

    fun onLoginSuccess(type: LoginType)

    fun onErrorForMemberInfo(type: LoginType, code: EventCode, apiAction: ApiAction) {}

    fun onReadyForMemberInfo(type: LoginType) {}
}
