/*
 * Looks up UserUseCase in the component's Koin scope whenever invoked, passing the stored
 * qualifier and parameter producer to the lookup.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks

import com.privovio.englishwidget.usecase.UserUseCase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserUseCase {
    /**
     * The scope is fetched at call time, not at construction, so the component must have a usable
     * scope when this runs.
     */
    override fun invoke(): UserUseCase =
        callbacks.getKoinScope().get(UserUseCase::class, qualifier, parameters)
}
