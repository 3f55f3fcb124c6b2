/*
 * Koin definition that builds a WinningStreakCalendarViewModel from three use cases and a shared
 * user progress object, all resolved from the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.winningStreak.calendar.WinningStreakCalendarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WinningStreakCalendarViewModelDefinition :
    Function2<Scope, ParametersHolder, WinningStreakCalendarViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): WinningStreakCalendarViewModel {
        // Each scope.get() infers its type from the named parameter; the sharedUserProgress
        // instance is whatever that type's own Koin definition yields.
        return WinningStreakCalendarViewModel(
            winningStreakUseCase = scope.get(),
            collectionUseCase = scope.get(),
            userUseCase = scope.get(),
            sharedUserProgress = scope.get()
        )
    }
}
