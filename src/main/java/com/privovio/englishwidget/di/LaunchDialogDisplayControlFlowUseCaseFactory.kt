/*
 * Assembles the LaunchDialogDisplayControlFlowUseCase from TutorialDataStore plus three other use
 * cases, all resolved from the same Koin scope. WinningStreakUseCase, UserUseCase and GradeUseCase
 * are scope lookups too, so each must have its own definition, and any of their dependencies must
 * also resolve.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.TutorialDataStore
import com.privovio.englishwidget.usecase.GradeUseCase
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LaunchDialogDisplayControlFlowUseCaseFactory :
    (Scope, ParametersHolder) -> LaunchDialogDisplayControlFlowUseCase {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LaunchDialogDisplayControlFlowUseCase {

        // Lookups run in this order; the first missing definition throws, and later ones are never
        // attempted.
        val tutorialDataStore = scope.get<TutorialDataStore>()
        val winningStreakUseCase = scope.get<WinningStreakUseCase>()
        val userUseCase = scope.get<UserUseCase>()
        val gradeUseCase = scope.get<GradeUseCase>()

        return LaunchDialogDisplayControlFlowUseCase(
            tutorialDataStore = tutorialDataStore,
            winningStreakUseCase = winningStreakUseCase,
            userUseCase = userUseCase,
            gradeUseCase = gradeUseCase
        )
    }
}
