/*
 * Koin definition producing a WinningStreakViewModel around the winning-streak use case taken from
 * the requesting scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.winningStreak.winningStreak.WinningStreakViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WinningStreakViewModelDefinition : Function2<Scope, ParametersHolder, WinningStreakViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WinningStreakViewModel {
        // The lookup runs on every invocation and is keyed by the type of winningStreakUseCase.
        return WinningStreakViewModel(
            winningStreakUseCase = scope.get()
        )
    }
}
