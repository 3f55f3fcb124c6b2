/*
 * Supplies the flow success view model for the cellphone forgot-password path as a function that
 * takes a Koin scope and parameters.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.cellphone.CellphoneForgotPasswordFlowSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Make flow success view model. For cellphone forgot password
 */
internal object CellphoneForgotPasswordFlowSuccessViewModelDefinition: (Scope, ParametersHolder) -> FlowSuccessViewModel {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FlowSuccessViewModel {
        // Nothing is taken from the scope or the parameters, so each call returns a new instance.
        return CellphoneForgotPasswordFlowSuccessViewModel()
    }
}
