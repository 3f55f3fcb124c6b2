package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 登入方式。value is the login type code the member service records as the latest login type
 * (2 email, 3 cellphone, 4/5 Facebook, 14/15 Google).
 */
enum class LoginType(val value: Int) {
    DEFAULT(0),
    EMAIL(2),
    CELLPHONE(3),
    FACEBOOK_LOGIN(4),
    GOOGLE_LOGIN(14),
    GUEST(99),
    AUTO(100),
    AUTO_FACEBOOK(105),
    AUTO_GOOGLE(115),
    AUTO_EMAIL(102),
    AUTO_CELLPHONE(103),
    AUTO_GUEST(199);

    /**
     * The auto-login type of this login type (auto types map to themselves).
     */
    fun toAuto(): LoginType = when (this) {
        EMAIL -> AUTO_EMAIL
        CELLPHONE -> AUTO_CELLPHONE
        FACEBOOK_LOGIN -> AUTO_FACEBOOK
        GOOGLE_LOGIN -> AUTO_GOOGLE
        GUEST -> AUTO_GUEST
        DEFAULT -> AUTO
        else -> this
    }

    companion object {
        fun fromInt(value: Int): LoginType = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
