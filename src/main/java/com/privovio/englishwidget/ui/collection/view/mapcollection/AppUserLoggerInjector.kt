/*
 * Looks up an AppUserLogger in the Koin scope of the held ComponentCallbacks when invoked, passing
 * the stored qualifier and parameters. Nothing is cached here, so each call performs a new lookup.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class AppUserLoggerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppUserLogger {
    override fun invoke(): AppUserLogger =
        callbacks.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
