/*
 * Koin definition that constructs a PointViewModel around the point use case found in the
 * requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.point.PointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PointViewModelDefinition : Function2<Scope, ParametersHolder, PointViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PointViewModel {
        // scope.get() resolves the type inferred from pointUseCase and fails if none is
        // registered.
        return PointViewModel(
            pointUseCase = scope.get()
        )
    }
}
