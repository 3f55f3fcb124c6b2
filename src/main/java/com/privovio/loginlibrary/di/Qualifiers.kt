/*
 * Koin qualifiers that pick the cellphone or email variant of the registration and forgot-password
 * bindings; each value is a flow prefix plus the constant name, e.g. LoginLibrary_Registry_EMAIL.
 */
package com.privovio.loginlibrary.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.QualifierValue

/**
 * 註冊流程的 qualifier
 */
enum class RegistryQualifier : Qualifier {
    CELLPHONE,
    EMAIL;

    override val value: QualifierValue
        get() = "LoginLibrary_Registry_$name"
}

/**
 * 忘記密碼流程的 qualifier
 */
enum class ForgotPasswordQualifier : Qualifier {
    CELLPHONE,
    EMAIL;

    override val value: QualifierValue
        get() = "LoginLibrary_ForgotPassword_$name"
}
