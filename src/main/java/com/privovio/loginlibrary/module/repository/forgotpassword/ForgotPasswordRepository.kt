package com.privovio.loginlibrary.module.repository.forgotpassword

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.provider.rule.LoginProvider

/**
 * 忘記密碼 on the identity service: a verify code goes to the registered account (cellphone or
 * e-mail), and the checked code sets the new password.
 */
class ForgotPasswordRepository(
    private val identityProviderWeb: IdentityProviderWeb
) {
    suspend fun requestVerifyCode(account: String): Result<Unit> =
        identityProviderWeb.sendForgotPasswordVerifyCode(account = account)

    suspend fun verifyCode(account: String, code: String): Result<Unit> =
        identityProviderWeb.checkForgotPasswordVerifyCode(account = account, code = code)

    suspend fun resetPassword(account: String, code: String, password: String): Result<Unit> =
        identityProviderWeb.resetPassword(
            account = account,
            code = code,
            hashedPassword = LoginProvider.hash(password)
        )
}
