/*
 * Configures the shared verify-code screen for e-mail sign-up: resend requests a new e-mail code,
 * and verify exchanges account and code for a registration code through the e-mail use case.
 */
package com.privovio.loginlibrary.view.verifycode.email

import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel

class EmailRegistryVerifyCodeViewModel(
    getRegistrationCodeUseCase: GetEmailRegistrationCodeUseCase,
    requestEmailVerifyCodeUseCase: RequestEmailVerifyCodeUseCase
) : VerifyCodeViewModel(
    requestVerifyCodeUseCase = requestEmailVerifyCodeUseCase,
    registrationCodeUseCase = getRegistrationCodeUseCase,
    finishSignUpUseCase = null,
    apiLogoutUseCase = null
)
