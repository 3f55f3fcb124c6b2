/*
 * Builds a new SettingViewModel on each call, resolving all nine constructor dependencies from the
 * given Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.profile.SettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingViewModelDefinition :
    Function2<Scope, ParametersHolder, SettingViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SettingViewModel {
        // Each positional get() resolves the type of its constructor slot, and every type needs a
        // Koin definition.
        return SettingViewModel(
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
