/*
 * Names the API call an event came from; LoginFail events record the constant's name.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 發生事件的 API
 */
enum class ApiAction {
    DEFAULT,
    LOGIN,
    AUTO_LOGIN,
    FACEBOOK_LOGIN,
    GOOGLE_LOGIN,
    ANONYMOUS_LOGIN,
    REFRESH_TOKEN,
    GET_MEMBER_PROFILE,
    GET_AUTHORIZATION,
    REGISTER,
    FORGOT_PASSWORD,
    VERIFY_CODE
}
