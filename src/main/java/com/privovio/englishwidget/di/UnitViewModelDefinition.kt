/*
 * Builds a new UnitViewModel on each call, resolving all eleven constructor dependencies from the
 * given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.collection.unit.UnitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnitViewModelDefinition :
    Function2<Scope, ParametersHolder, UnitViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UnitViewModel {
        // Resolution happens on each call, so a missing definition for any of the eleven types
        // throws here.
        return UnitViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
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
