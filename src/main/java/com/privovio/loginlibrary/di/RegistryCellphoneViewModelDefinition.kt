/*
 * Builds the cellphone registration view model from a verify-code request use case and a Google
 * sign-in use case, both taken from the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registry cellphone view model
 *
 * @see RegistryCellphoneViewModel
 */
internal object RegistryCellphoneViewModelDefinition: (Scope, ParametersHolder) -> RegistryCellphoneViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegistryCellphoneViewModel {
        // Returns the concrete type, unlike the flow definitions, which return a shared base type.
        return RegistryCellphoneViewModel(
            requestCellphoneVerifyCodeUseCase =  scope.get(),
            googleSignInUseCase = scope.get()
        )
    }
}
