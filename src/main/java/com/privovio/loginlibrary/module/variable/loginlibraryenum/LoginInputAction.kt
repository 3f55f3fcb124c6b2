/*
 * Result of checking login input: phone or email credentials to submit, or an EventCode for a bad
 * format or input that is neither.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

sealed class LoginInputAction {
    data class PhoneLogin(val account: String, val password: String) : LoginInputAction()

    data class EmailLogin(val account: String, val password: String) : LoginInputAction()

    /**
     * 電話信箱格式錯誤
     */
    data class WrongFormat(val message: EventCode) : LoginInputAction()

    /**
     * 無法識別輸入為電話或是信箱
     */
    data class WrongArgument(val message: EventCode) : LoginInputAction()
}
