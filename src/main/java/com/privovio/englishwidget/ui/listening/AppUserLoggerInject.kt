/*
 * Resolves an AppUserLogger from the Koin scope of the given component, passing the stored
 * qualifier and parameters through on each call.
 */
package com.privovio.englishwidget.ui.listening

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppUserLoggerInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<AppUserLogger> {

    override fun invoke(): AppUserLogger {
        // The scope is looked up again on every invoke, and nothing is cached here.
        val scope = callbacks.getKoinScope()

        return scope.get(AppUserLogger::class, qualifier, parameters)
    }
}
