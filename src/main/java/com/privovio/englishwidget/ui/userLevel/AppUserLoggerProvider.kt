/*
 * Resolves an AppUserLogger from the Koin scope obtained from the given component callbacks,
 * forwarding the optional qualifier and parameters, so it can serve as a lazy initializer.
 */
package com.privovio.englishwidget.ui.userLevel

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppUserLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppUserLogger> {
    /**
     * Each call does a fresh lookup; nothing is cached here.
     */
    override fun invoke(): AppUserLogger =
        callbacks.getKoinScope()
            .get(
                AppUserLogger::class,
                qualifier,
                parameters
            )
}
