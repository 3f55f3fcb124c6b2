/*
 * English-named login-failure event that records the failing API and the error code as two
 * parameters. Each value is the enum constant's name, for example ErrorCode NETWORK.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 登入失敗
 */
class LoginFail(apiAction: ApiAction, errorCode: ErrorCode) : LoginEvent() {
    override val name: String = "LoginFail"

    init {
        // Set during construction, so each instance carries both parameters from the start.
        setParameters(Param("ApiAction", apiAction.name), Param("ErrorCode", errorCode.name))
    }

    private class Param(override val key: String, override val value: String) : UserEvent.Parameter
}
