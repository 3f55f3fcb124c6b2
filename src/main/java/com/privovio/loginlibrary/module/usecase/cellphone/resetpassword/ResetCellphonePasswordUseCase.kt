/*
 * Resets a cellphone account's password by passing account, verify code and new password to
 * ForgotPasswordRepository and returning its Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.resetpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.ResetPasswordUseCase

class ResetCellphonePasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : ResetPasswordUseCase {
    /**
     * Does no validation of its own; any failure comes from the repository.
     */
    override suspend fun resetPassword(account: String, code: String, password: String): Result<Unit> =
        forgotPasswordRepository.resetPassword(account, code, password)
}
