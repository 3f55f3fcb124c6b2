/*
 * Builds an AnnualRecapViewModel for Koin as a factory function, pulling its single dependency
 * from the calling scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.report.AnnualRecapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnnualRecapViewModelDefinition : Function2<Scope, ParametersHolder, AnnualRecapViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AnnualRecapViewModel {
        // The dependency's type is inferred from the constructor parameter.
        return AnnualRecapViewModel(
            scope.get()
        )
    }
}
