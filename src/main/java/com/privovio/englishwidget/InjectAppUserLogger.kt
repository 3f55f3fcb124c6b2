/*
 * Looks up an AppUserLogger in the component's Koin scope on every invoke. Because it is a
 * Function0, it can be passed to lazy() to defer the lookup.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAppUserLogger(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<AppUserLogger> {
    override fun invoke(): AppUserLogger {
        // Nothing is cached here, so repeated calls return whatever the Koin definition yields.
        return callbacks.getKoinScope().get(AppUserLogger::class, qualifier, function)
    }
}
