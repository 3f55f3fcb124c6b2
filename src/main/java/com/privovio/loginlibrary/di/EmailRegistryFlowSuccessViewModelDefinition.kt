/*
 * Supplies the flow success view model for email registration as a function that takes a Koin
 * scope and parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.email.EmailRegistryFlowSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Make flow success view model. For email registry
 */
internal object EmailRegistryFlowSuccessViewModelDefinition: (Scope, ParametersHolder) -> FlowSuccessViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FlowSuccessViewModel {
        // The view model takes no dependencies, so the scope and parameters are ignored and each
        // call returns a new instance.
        return EmailRegistryFlowSuccessViewModel()
    }
}
