/*
 * Builds a new NpsViewModel on each call from two dependencies resolved in the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.nps.NpsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NpsViewModelDefinition :
    Function2<Scope, ParametersHolder, NpsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): NpsViewModel {
        // Argument order must match the constructor's parameter order.
        return NpsViewModel(
            scope.get(),
            scope.get()
        )
    }
}
