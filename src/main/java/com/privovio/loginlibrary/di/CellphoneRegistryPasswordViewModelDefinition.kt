/*
 * Builds the password view model for cellphone registration, takes its manager and its sign-up
 * completion use case from the Koin scope, and returns it as the shared PasswordViewModel type.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneRegistryPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Password view model
 *
 * @see PasswordViewModel
 * @see CellphoneRegistryPasswordViewModel
 */
internal object CellphoneRegistryPasswordViewModelDefinition : (Scope, ParametersHolder) -> PasswordViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PasswordViewModel {
        // The constructor has the same shape as the forgot-password variant, but a sign-up
        // finishing use case takes the place of the reset one.
        return CellphoneRegistryPasswordViewModel(
            backend2Manager = scope.get(),
            finishSignUpUseCase = scope.get()
        )
    }
}
