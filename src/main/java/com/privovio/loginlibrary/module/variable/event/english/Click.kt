/*
 * Builds English-named click events through two static factories; the private constructor limits
 * names to those two.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 點擊
 */
class Click private constructor(
    override val name: String
) : LoginEvent() {
    companion object {
        @JvmStatic
        fun onLoginGoToRegister(): LoginEvent = Click(name = "LoginGoToRegister")

        @JvmStatic
        fun onLoginGoToForgotPassword(): LoginEvent = Click(name = "LoginGoToForgotPassword")
    }
}
