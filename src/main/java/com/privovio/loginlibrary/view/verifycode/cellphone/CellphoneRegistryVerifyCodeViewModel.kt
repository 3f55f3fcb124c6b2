/*
 * Configures the shared verify-code screen for cellphone sign-up: resend requests a new cellphone
 * code, and verify asks the registration-code use case, whose result verifyResult passes on.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel

class CellphoneRegistryVerifyCodeViewModel(
    getRegistrationCodeUseCase: GetCellphoneRegistrationCodeUseCase,
    requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase
) : VerifyCodeViewModel(
    requestVerifyCodeUseCase = requestCellphoneVerifyCodeUseCase,
    registrationCodeUseCase = getRegistrationCodeUseCase,
    finishSignUpUseCase = null,
    apiLogoutUseCase = null
)
