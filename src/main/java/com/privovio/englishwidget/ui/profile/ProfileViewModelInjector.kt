/*
 * Returns ProfileViewModel from the component's Koin scope on each call. It is a plain instance
 * lookup with the optional qualifier and parameters, not one made through a ViewModelStore.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProfileViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel =
        callbacks.getKoinScope().get(ProfileViewModel::class, qualifier, parameters)
}
