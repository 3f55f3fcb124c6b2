/*
 * Supplies the flow success view model for cellphone registration as a definition function over a
 * Koin scope and parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneRegistryFlowSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Make flow success view model. For cellphone registry
 */
internal object CellphoneRegistryFlowSuccessViewModelDefinition: (Scope, ParametersHolder) -> FlowSuccessViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FlowSuccessViewModel {
        // No dependencies are needed, so the scope and parameters go unused and each call returns
        // a new instance.
        return CellphoneRegistryFlowSuccessViewModel()
    }
}
