/*
 * Trades an email verify code for a registration code through SignUpRepository and returns its
 * Result as is.
 */
package com.privovio.loginlibrary.module.usecase.email.getregistrationcode

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.RegistrationCodeUseCase

class GetEmailRegistrationCodeUseCase(
    private val signUpRepository: SignUpRepository
) : RegistrationCodeUseCase {
    /**
     * The registration code on success comes only from the repository.
     */
    override suspend fun getRegistrationCode(account: String, code: String): Result<String> =
        signUpRepository.getRegistrationCode(account, code)
}
