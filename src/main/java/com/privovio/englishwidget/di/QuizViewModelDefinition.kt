/*
 * Builds QuizViewModel for Koin from the Application plus nine scope-resolved dependencies, each
 * typed by its constructor position.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.quiz.QuizViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuizViewModelDefinition : Function2<Scope, ParametersHolder, QuizViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): QuizViewModel {
        // Because get() infers each type from the parameter it fills, a new constructor parameter
        // only needs its type registered in Koin, not a change here.
        return QuizViewModel(
            scope.androidApplication(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
