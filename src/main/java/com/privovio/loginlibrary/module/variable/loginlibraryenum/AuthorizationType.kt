package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 權限種類 (same concept as backend2 getexpiredtime.Type)
 */
enum class AuthorizationType {
    MOBILE_PAID
}
