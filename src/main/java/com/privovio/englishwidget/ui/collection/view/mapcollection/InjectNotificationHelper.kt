/*
 * Resolves a NotificationHelper from the Koin scope of the given component each time it is
 * invoked, so it can back a lazy delegate.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.content.ComponentCallbacks
import com.privovio.englishwidget.model.notification.NotificationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectNotificationHelper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<NotificationHelper> {

    override fun invoke(): NotificationHelper {
        // The scope is looked up at call time, not when this object is constructed.
        return callbacks.getKoinScope().get(qualifier, function)
    }
}
