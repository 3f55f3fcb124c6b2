/*
 * Resolves an AppUserLogger from the Koin scope of the given ComponentCallbacks on every
 * invocation, passing the optional qualifier and lazily built parameters straight through.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AppUserLoggerLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppUserLogger {

    override fun invoke(): AppUserLogger {
        // Nothing is cached here, so each call performs a fresh scope lookup.
        return callbacks.getKoinScope().get(
            clazz = AppUserLogger::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
