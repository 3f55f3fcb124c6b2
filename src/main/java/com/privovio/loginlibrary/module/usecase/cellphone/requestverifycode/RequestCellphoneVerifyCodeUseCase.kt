/*
 * Asks SignUpRepository to send a sign-up verify code to the cellphone account and returns its
 * Result unchanged.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.RequestVerifyCodeUseCase

class RequestCellphoneVerifyCodeUseCase(
    private val signUpRepository: SignUpRepository
) : RequestVerifyCodeUseCase {
    /**
     * Adds no checks on the account string.
     */
    override suspend fun requestVerifyCode(account: String): Result<Unit> =
        signUpRepository.requestVerifyCode(account)
}
