package com.privovio.loginlibrary.module.variable.loginlibraryenum

import com.privovio.loginlibrary.di.ForgotPasswordQualifier
import com.privovio.loginlibrary.di.RegistryQualifier
import org.koin.core.qualifier.Qualifier

/**
 * 註冊 / 忘記密碼 flows: their account type, and the qualifier their verify code, password and
 * success pages resolve their view models with.
 */
enum class AccountFlow(val qualifier: Qualifier, val loginType: LoginType) {
    REGISTRY_CELLPHONE(RegistryQualifier.CELLPHONE, LoginType.CELLPHONE),
    REGISTRY_EMAIL(RegistryQualifier.EMAIL, LoginType.EMAIL),
    FORGOT_PASSWORD_CELLPHONE(ForgotPasswordQualifier.CELLPHONE, LoginType.CELLPHONE),
    FORGOT_PASSWORD_EMAIL(ForgotPasswordQualifier.EMAIL, LoginType.EMAIL);

    val isRegistry: Boolean
        get() = qualifier is RegistryQualifier

    val isCellphone: Boolean
        get() = loginType == LoginType.CELLPHONE
}
