/*
 * Checks an email forgot-password verify code through ForgotPasswordRepository and returns its
 * Result unchanged, with no logic of its own.
 */
package com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.VerifyCodeForgotPasswordUseCase

class VerifyEmailCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : VerifyCodeForgotPasswordUseCase {
    /**
     * A success Result carries Unit only.
     */
    override suspend fun verifyCode(account: String, code: String): Result<Unit> =
        forgotPasswordRepository.verifyCode(account, code)
}
