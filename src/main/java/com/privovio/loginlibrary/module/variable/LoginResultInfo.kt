package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 登入結果
 */
data class LoginResultInfo(
    val loginType: LoginType
)
