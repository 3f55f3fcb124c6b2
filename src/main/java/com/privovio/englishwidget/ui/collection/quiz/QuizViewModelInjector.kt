/*
 * Provides a QuizViewModel on demand. Each call resolves one from the Koin scope of the given
 * component callbacks and passes along the optional qualifier and parameters.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks

import com.privovio.englishwidget.ui.quiz.QuizViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class QuizViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Returns Any, so callers must cast to QuizViewModel.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope()
            .get<QuizViewModel>(QuizViewModel::class, qualifier, parameters)
}
