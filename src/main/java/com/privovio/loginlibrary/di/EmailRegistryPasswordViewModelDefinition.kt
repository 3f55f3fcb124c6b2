/*
 * Builds the password view model for email registration, taking its manager and its email sign-up
 * completion use case from the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.password.email.EmailRegistryPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Make password view model. For email registry
 *
 * @see PasswordViewModel
 * @see EmailRegistryPasswordViewModel
 */
internal object EmailRegistryPasswordViewModelDefinition: (Scope, ParametersHolder) -> PasswordViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PasswordViewModel {
        // The result is returned as PasswordViewModel, so the concrete email class stays hidden
        // from whatever calls this definition.
        return EmailRegistryPasswordViewModel(
            backend2Manager = scope.get(),
            finishEmailSignUpUseCase = scope.get()
        )
    }
}
