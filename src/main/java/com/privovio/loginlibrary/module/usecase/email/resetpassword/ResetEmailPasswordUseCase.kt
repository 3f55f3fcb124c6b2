/*
 * Resets an email account's password by handing account, code and new password to
 * ForgotPasswordRepository and returning its Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.email.resetpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.ResetPasswordUseCase

class ResetEmailPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : ResetPasswordUseCase {
    /**
     * Does no validation of its own.
     */
    override suspend fun resetPassword(account: String, code: String, password: String): Result<Unit> =
        forgotPasswordRepository.resetPassword(account, code, password)
}
