/*
 * Numeric error codes. from() folds an EventCode into one: UNKNOWN_HOST_ERROR becomes NETWORK (2),
 * and any code without its own branch becomes UNKNOWN (99).
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 錯誤代碼, carried by the dialog result and the LoginFail event.
 */
enum class ErrorCode(val value: Int) {
    NONE(0),
    WRONG_ACCOUNT_OR_PASSWORD(1),
    NETWORK(2),
    SERVER(3),
    TOKEN_EXPIRED(4),
    UNKNOWN(99);

    companion object {
        fun from(eventCode: EventCode): ErrorCode = when (eventCode) {
            EventCode.LOGIN_ACCOUNT_OR_PASSWORD_ERROR -> WRONG_ACCOUNT_OR_PASSWORD
            EventCode.NETWORK_ERROR, EventCode.UNKNOWN_HOST_ERROR -> NETWORK
            EventCode.SERVER_ERROR -> SERVER
            EventCode.SUCCESS -> NONE
            else -> UNKNOWN
        }
    }
}
