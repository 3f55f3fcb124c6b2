/*
 * Asks SignUpRepository to send a sign-up verify code to the email account and returns its Result
 * unchanged.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycode

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase

class RequestEmailVerifyCodeUseCase(
    private val signUpRepository: SignUpRepository
) : RequestVerifyCodeUseCase {
    /**
     * Adds no checks on the account.
     */
    override suspend fun requestVerifyCode(account: String): Result<Unit> =
        signUpRepository.requestVerifyCode(account)
}
