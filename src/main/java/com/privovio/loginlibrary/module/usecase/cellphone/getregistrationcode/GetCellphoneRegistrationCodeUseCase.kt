/*
 * Trades a cellphone verify code for a registration code by delegating to SignUpRepository and
 * returning its Result as is.
 */
package com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.RegistrationCodeUseCase

class GetCellphoneRegistrationCodeUseCase(
    private val signUpRepository: SignUpRepository
) : RegistrationCodeUseCase {
    /**
     * The registration code in a successful Result comes only from the repository.
     */
    override suspend fun getRegistrationCode(account: String, code: String): Result<String> =
        signUpRepository.getRegistrationCode(account, code)
}
