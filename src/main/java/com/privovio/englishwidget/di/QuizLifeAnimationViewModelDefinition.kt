/*
 * Koin definition for QuizLifeAnimationViewModel, which takes no dependencies, so each invocation
 * just calls its empty constructor.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.ui.quiz.QuizLifeAnimationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuizLifeAnimationViewModelDefinition : Function2<Scope, ParametersHolder, QuizLifeAnimationViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): QuizLifeAnimationViewModel {
        // No scope lookup happens here, so this definition needs no other Koin bindings.
        return QuizLifeAnimationViewModel()
    }
}
