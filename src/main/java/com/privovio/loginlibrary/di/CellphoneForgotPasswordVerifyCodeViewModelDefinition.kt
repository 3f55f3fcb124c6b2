/*
 * Builds the verify-code view model for the cellphone forgot-password path from two use cases
 * found in the Koin scope, and returns it only as the shared VerifyCodeViewModel type so callers
 * never see the concrete class.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneForgotPasswordVerifyCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Cellphone forgot password verify code view model definition
 *
 * @see VerifyCodeViewModel
 * @see CellphoneForgotPasswordVerifyCodeViewModel
 */
internal object CellphoneForgotPasswordVerifyCodeViewModelDefinition: (Scope, ParametersHolder) -> VerifyCodeViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): VerifyCodeViewModel {
        // The parameters holder is not read, and every dependency comes from the scope.
        return CellphoneForgotPasswordVerifyCodeViewModel(
            verifyCellphoneCodeForgotPasswordUseCase = scope.get(),
            requestCellphoneVerifyCodeForgotPasswordUseCase = scope.get()
        )
    }
}
