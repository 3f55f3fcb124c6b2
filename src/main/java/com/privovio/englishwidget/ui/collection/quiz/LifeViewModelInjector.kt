/*
 * Provides a LifeViewModel on demand. Each call resolves one from the Koin scope of the given
 * component callbacks and passes along the optional qualifier and parameters.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.content.ComponentCallbacks

import com.privovio.englishwidget.ui.life.model.LifeViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LifeViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The declared return type is Any, so callers must cast the result.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope()
            .get<LifeViewModel>(LifeViewModel::class, qualifier, parameters)
}
