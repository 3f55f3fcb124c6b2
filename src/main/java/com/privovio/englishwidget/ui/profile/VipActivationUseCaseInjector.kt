/*
 * Resolves VipActivationUseCase from the Koin scope belonging to the given component each time it
 * is invoked, with the optional qualifier and parameters forwarded.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks

import com.privovio.englishwidget.usecase.VipActivationUseCase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class VipActivationUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VipActivationUseCase {
    /**
     * Each call performs a fresh scope lookup, so no instance is cached inside this class.
     */
    override fun invoke(): VipActivationUseCase =
        callbacks.getKoinScope().get(VipActivationUseCase::class, qualifier, parameters)
}
