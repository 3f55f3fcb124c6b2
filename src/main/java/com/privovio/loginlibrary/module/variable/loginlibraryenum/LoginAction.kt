/*
 * Entry actions keyed by integer. fromInt returns the matching constant or falls back to DEFAULT,
 * so 7 gives DEFAULT.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 進入登入頁面時的行為
 */
enum class LoginAction(val value: Int) {
    DEFAULT(0),
    AUTO_LOGIN(1),
    LOGOUT(2),
    TO_LOGIN(3),
    TO_REGISTER_CELLPHONE(4),
    TO_REGISTER_EMAIL(5),
    FB_NORMAL_LOGIN(6);

    companion object {
        fun fromInt(value: Int): LoginAction = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
