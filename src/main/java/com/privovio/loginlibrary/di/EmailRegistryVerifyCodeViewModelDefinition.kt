/*
 * Builds the verify-code view model for email registration from a registration-code use case and
 * an email code request use case, both found in the Koin scope.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.email.EmailRegistryVerifyCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Make verify code view model. For email registry
 *
 * @see VerifyCodeViewModel
 * @see EmailRegistryVerifyCodeViewModel
 */
internal object EmailRegistryVerifyCodeViewModelDefinition: (Scope, ParametersHolder) -> VerifyCodeViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): VerifyCodeViewModel {
        // Follows the cellphone registry definition, with the email code request use case in place
        // of the cellphone one.
        return EmailRegistryVerifyCodeViewModel(
            getRegistrationCodeUseCase = scope.get(),
            requestEmailVerifyCodeUseCase = scope.get()
        )
    }
}
