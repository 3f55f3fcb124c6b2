/*
 * Builds the verify-code view model for cellphone registration from a registration-code use case
 * and a cellphone code request use case, both taken from the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.cellphone.CellphoneRegistryVerifyCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Cellphone registry verify code
 *
 * @see VerifyCodeViewModel
 * @see CellphoneRegistryVerifyCodeViewModel
 */
internal object CellphoneRegistryVerifyCodeViewModelDefinition: (Scope, ParametersHolder) -> VerifyCodeViewModel {
    /**
     * Only the scope is used, and if either use case has no binding, scope.get() throws an
     * exception.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VerifyCodeViewModel {
        return CellphoneRegistryVerifyCodeViewModel(
            getRegistrationCodeUseCase = scope.get(),
            requestCellphoneVerifyCodeUseCase = scope.get()
        )
    }
}
