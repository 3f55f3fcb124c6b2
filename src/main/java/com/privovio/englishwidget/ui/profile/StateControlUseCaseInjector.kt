/*
 * Provides StateControlUseCase by resolving it from the Koin scope of the given component, using
 * the optional qualifier and parameters supplied at construction.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks

import com.privovio.englishwidget.usecase.StateControlUseCase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class StateControlUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> StateControlUseCase{
    /**
     * Nothing is cached here, so each invoke repeats the scope lookup and returns whatever that
     * definition yields.
     */
    override fun invoke(): StateControlUseCase =
        callbacks.getKoinScope().get(StateControlUseCase::class, qualifier, parameters)
}
