package com.privovio.loginlibrary.view.login.data

/**
 * Result of checking the login input against the recent login attempts.
 */
sealed class CheckInputEvent {
    sealed class CanDo : CheckInputEvent() {
        data class Cellphone(val account: String, val password: String) : CanDo()
        data class Email(val account: String, val password: String) : CanDo()
    }

    /**
     * 需要輸入驗證碼
     */
    object CaptchaCheck : CheckInputEvent()
}
