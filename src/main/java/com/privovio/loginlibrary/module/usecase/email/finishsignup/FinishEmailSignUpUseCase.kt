/*
 * Finishes email sign-up through SignUpRepository; it has the same body as the cellphone class and
 * differs only in name and package.
 */
package com.privovio.loginlibrary.module.usecase.email.finishsignup

import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.FinishSignUpUseCase

class FinishEmailSignUpUseCase(
    private val signUpRepository: SignUpRepository
) : FinishSignUpUseCase {
    /**
     * Returns the repository's Result unchanged, with no validation here.
     */
    override suspend fun finishSignUp(account: String, registrationCode: String, password: String): Result<Unit> =
        signUpRepository.finishSignUp(account, registrationCode, password)
}
