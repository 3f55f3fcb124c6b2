/*
 * Password view model for a cellphone reset. It supplies only the reset use case, so setPassword
 * always resets the password.
 */
package com.privovio.loginlibrary.view.password.cellphone

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel

class CellphoneForgotPasswordPasswordViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    resetCellphonePasswordUseCase: ResetCellphonePasswordUseCase
) : PasswordViewModel(
    finishSignUpUseCase = null,
    resetPasswordUseCase = resetCellphonePasswordUseCase
)
