/*
 * Chinese-named login-failure event that records the failing API and the error code as two
 * parameters, each valued with the enum constant's name.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 登入失敗
 */
class LoginFailChinese(apiAction: ApiAction, errorCode: ErrorCode) : LoginChineseEvent() {
    override val name: String = "登入失敗"

    init {
        // Runs at construction, so every instance starts with exactly these two parameters.
        setParameters(Param("ApiAction", apiAction.name), Param("ErrorCode", errorCode.name))
    }

    private class Param(override val key: String, override val value: String) : UserEvent.Parameter
}
