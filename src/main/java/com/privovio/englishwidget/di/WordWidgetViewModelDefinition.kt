/*
 * Supplies Koin with a factory function for WordWidgetViewModel, whose one dependency is resolved
 * from the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.WordWidgetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WordWidgetViewModelDefinition : Function2<Scope, ParametersHolder, WordWidgetViewModel> {
    /**
     * scope.get() infers the type from the useCase parameter, so a matching binding must be
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WordWidgetViewModel = WordWidgetViewModel(
        useCase = scope.get()
    )
}
