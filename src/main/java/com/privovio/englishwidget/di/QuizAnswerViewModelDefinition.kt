/*
 * Koin factory for QuizAnswerViewModel that passes the Android Application followed by three
 * dependencies looked up in the scope.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.quiz.result.QuizAnswerViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuizAnswerViewModelDefinition : Function2<Scope, ParametersHolder, QuizAnswerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): QuizAnswerViewModel {
        // androidApplication() needs Koin started with an Android context; otherwise this call
        // throws before the other lookups run.
        return QuizAnswerViewModel(
            scope.androidApplication(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
