/*
 * Configures the shared verify-code screen for cellphone password recovery: resend requests a new
 * forgot-password code, and verify checks the code with the forgot-password use case, so a
 * successful verifyResult carries the entered code itself.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel

/**
 * Passing null as registrationCodeUseCase is what sends verify on to the forgot-password check.
 */
class CellphoneForgotPasswordVerifyCodeViewModel(
    verifyCellphoneCodeForgotPasswordUseCase: VerifyCellphoneCodeForgotPasswordUseCase,
    requestCellphoneVerifyCodeForgotPasswordUseCase: RequestCellphoneVerifyCodeForgotPasswordUseCase
) : VerifyCodeViewModel(
    requestVerifyCodeUseCase = requestCellphoneVerifyCodeForgotPasswordUseCase,
    registrationCodeUseCase = null,
    finishSignUpUseCase = null,
    apiLogoutUseCase = null,
    verifyCodeForgotPasswordUseCase = verifyCellphoneCodeForgotPasswordUseCase
)
