/*
 * Supplies an AppUserLogger on demand: each invoke finds the Koin scope tied to the given
 * ComponentCallbacks and resolves the logger with the stored qualifier and parameters.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppUserLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppUserLogger {

    override fun invoke(): AppUserLogger {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
