/*
 * Sends a forgot-password verify code for a cellphone account through ForgotPasswordRepository,
 * not SignUpRepository, and returns that Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase

class RequestCellphoneVerifyCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : RequestVerifyCodeUseCase {
    /**
     * Passes the account through with no extra checks.
     */
    override suspend fun requestVerifyCode(account: String): Result<Unit> =
        forgotPasswordRepository.requestVerifyCode(account)
}
