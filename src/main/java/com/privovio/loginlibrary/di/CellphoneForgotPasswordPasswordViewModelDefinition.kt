/*
 * Builds the password view model for the cellphone forgot-password path, takes its two
 * collaborators from the Koin scope and returns it as the shared PasswordViewModel type.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.cellphone.CellphoneForgotPasswordPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Password view model
 *
 * @see PasswordViewModel
 * @see CellphoneForgotPasswordPasswordViewModel
 */
internal object CellphoneForgotPasswordPasswordViewModelDefinition : (Scope, ParametersHolder) -> PasswordViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PasswordViewModel {
        // Each scope.get() finds its binding by the declared type of the parameter, and a type
        // with no binding makes the call throw.
        return CellphoneForgotPasswordPasswordViewModel(
            backend2Manager = scope.get(),
            resetCellphonePasswordUseCase = scope.get()
        )
    }
}
