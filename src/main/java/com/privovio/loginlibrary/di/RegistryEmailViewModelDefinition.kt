/*
 * Builds the email registration view model, taking its Google sign-in and email verify-code
 * request use cases from the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registry email view model
 */
internal object RegistryEmailViewModelDefinition: (Scope, ParametersHolder) -> RegistryEmailViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RegistryEmailViewModel {
        // The arguments are named, so the order that differs from the cellphone variant does not
        // change how they bind.
        return RegistryEmailViewModel(
            googleSignInUseCase = scope.get(),
            requestEmailVerifyCodeUseCase = scope.get()
        )
    }
}
