/*
 * Sends a forgot-password verify code for an email account through ForgotPasswordRepository and
 * returns its Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase

class RequestEmailVerifyCodeForgotPasswordUseCase(
    private val forgotPasswordRepository: ForgotPasswordRepository
) : RequestVerifyCodeUseCase {
    /**
     * The body is the same as the cellphone forgot-password class.
     */
    override suspend fun requestVerifyCode(account: String): Result<Unit> =
        forgotPasswordRepository.requestVerifyCode(account)
}
