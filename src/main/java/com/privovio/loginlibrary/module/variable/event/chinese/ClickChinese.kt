/*
 * Builds Chinese-named click events through two static factories; the private constructor limits
 * names to those two.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 點擊
 */
class ClickChinese private constructor(
    override val name: String
) : LoginChineseEvent() {
    companion object {
        @JvmStatic
        fun onLoginGoToRegister(): LoginChineseEvent = ClickChinese(name = "登入頁_前往註冊")

        @JvmStatic
        fun onLoginGoToForgotPassword(): LoginChineseEvent = ClickChinese(name = "登入頁_忘記密碼")
    }
}
