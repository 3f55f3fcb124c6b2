/*
 * Checks a cellphone forgot-password verify code through ForgotPasswordRepository and returns its
 * Result unchanged, with no logic of its own.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.VerifyCodeForgotPasswordUseCase

class VerifyCellphoneCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : VerifyCodeForgotPasswordUseCase {
    /**
     * A success Result carries Unit, so it only signals that the check passed.
     */
    override suspend fun verifyCode(account: String, code: String): Result<Unit> =
        forgotPasswordRepository.verifyCode(account, code)
}
