/*
 * Provides a QuizLifeAnimationViewModel on demand. Each call resolves one from the Koin scope of
 * the given component callbacks, using the optional qualifier and parameters as given.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks

import com.privovio.englishwidget.ui.quiz.QuizLifeAnimationViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class QuizLifeAnimationViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Returns Any, so callers must cast to QuizLifeAnimationViewModel.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope()
            .get<QuizLifeAnimationViewModel>(QuizLifeAnimationViewModel::class, qualifier, parameters)
}
