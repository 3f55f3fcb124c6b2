package com.privovio.loginlibrary.module.repository.singup

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.provider.rule.LoginProvider

/**
 * 註冊 on the identity service: a verify code goes to the account (cellphone or e-mail), the
 * checked code gives a registration code, and that creates the account with its password.
 */
class SignUpRepository(
    private val identityProviderWeb: IdentityProviderWeb
) {
    suspend fun requestVerifyCode(account: String): Result<Unit> =
        identityProviderWeb.sendSignUpVerifyCode(account = account)

    suspend fun getRegistrationCode(account: String, code: String): Result<String> =
        identityProviderWeb.getRegistrationCode(account = account, code = code)

    suspend fun finishSignUp(account: String, registrationCode: String, password: String): Result<Unit> =
        identityProviderWeb.signUp(
            account = account,
            registrationCode = registrationCode,
            hashedPassword = LoginProvider.hash(password)
        )
}
