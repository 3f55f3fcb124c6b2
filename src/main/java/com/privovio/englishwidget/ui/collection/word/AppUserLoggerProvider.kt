/*
 * Supplies an AppUserLogger on demand by looking it up in the Koin scope of the given component,
 * using the optional qualifier and parameter factory.
 */
package com.privovio.englishwidget.ui.collection.word

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * AppUserLogger 提供者
 */
class AppUserLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppUserLogger {
    override fun invoke(): AppUserLogger {
        // The lookup runs at each call, not at construction, so the component's scope is read only
        // when invoked.
        return callbacks.getKoinScope().get(
            AppUserLogger::class,
            qualifier,
            parameters
        )
    }
}
