/*
 * Password view model for a cellphone sign-up. It supplies only the sign-up use case, so
 * setPassword always finishes the sign-up.
 */
package com.privovio.loginlibrary.view.password.cellphone

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel

class CellphoneRegistryPasswordViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    finishSignUpUseCase: FinishCellphoneSignUpUseCase
) : PasswordViewModel(
    finishSignUpUseCase = finishSignUpUseCase,
    resetPasswordUseCase = null
)
