/*
 * Builds a new BaseViewModel on each call, resolving its seven constructor dependencies from the
 * given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.BaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseViewModelDefinition :
    Function2<Scope, ParametersHolder, BaseViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): BaseViewModel {
        // Each get() infers its type from the matching constructor parameter.
        return BaseViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
