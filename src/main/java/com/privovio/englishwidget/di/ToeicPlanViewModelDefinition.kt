/*
 * Builds a new ToeicPlanViewModel on each call, resolving its five constructor dependencies from
 * the given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ToeicPlanViewModelDefinition :
    Function2<Scope, ParametersHolder, ToeicPlanViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ToeicPlanViewModel {
        // Each get() takes its type from the constructor parameter in the same position.
        return ToeicPlanViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
