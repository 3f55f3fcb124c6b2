/*
 * Looks up a StateControlUseCase from the Koin scope of the given ComponentCallbacks each time it
 * is invoked. It passes along the optional qualifier and parameters.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.StateControlUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Return [StateControlUseCase].
 * */
class StateControlUseCaseProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> StateControlUseCase {
    /**
     * getKoinScope is called on every invoke, so the scope is read from the callbacks at call time
     * rather than captured at construction.
     */
    override fun invoke(): StateControlUseCase {
        return callbacks.getKoinScope().get(
            clazz = StateControlUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
