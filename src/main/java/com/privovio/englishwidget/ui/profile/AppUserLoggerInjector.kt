/*
 * Supplies an AppUserLogger on demand by looking it up in the Koin scope of the given component,
 * passing the optional qualifier and parameter producer through.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks

import com.privovio.englishwidget.tracking.AppUserLogger

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AppUserLoggerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppUserLogger {
    /**
     * The lookup runs on every call, so whether the same logger comes back depends on how the
     * scope defines it.
     */
    override fun invoke(): AppUserLogger =
        callbacks.getKoinScope().get(AppUserLogger::class, qualifier, parameters)
}
