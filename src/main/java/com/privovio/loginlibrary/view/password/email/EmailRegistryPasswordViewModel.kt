/*
 * Password view model for an e-mail sign-up. It supplies only the sign-up use case, so setPassword
 * always finishes the sign-up.
 */
package com.privovio.loginlibrary.view.password.email

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.view.password.PasswordViewModel

class EmailRegistryPasswordViewModel(
    private val backend2Manager: GlobalBackend2Manager,
    finishEmailSignUpUseCase: FinishEmailSignUpUseCase
) : PasswordViewModel(
    finishSignUpUseCase = finishEmailSignUpUseCase,
    resetPasswordUseCase = null
)
