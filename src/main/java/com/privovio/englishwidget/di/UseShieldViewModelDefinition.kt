/*
 * Creates a UseShieldViewModel for Koin, giving it the winning-streak and collection use cases
 * resolved from the requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.shield.UseShieldViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UseShieldViewModelDefinition : Function2<Scope, ParametersHolder, UseShieldViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UseShieldViewModel {
        // Lookups are by type, so the named arguments can be reordered without changing which
        // instances are injected.
        return UseShieldViewModel(
            winningStreakUseCase = scope.get(),
            collectionUseCase = scope.get()
        )
    }
}
