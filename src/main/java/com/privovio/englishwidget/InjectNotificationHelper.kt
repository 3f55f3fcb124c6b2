/*
 * Retrieves a NotificationHelper from the component's Koin scope whenever it is invoked. The
 * optional qualifier and parameters pass straight through to get.
 */
package com.privovio.englishwidget

import android.content.ComponentCallbacks
import com.privovio.englishwidget.model.notification.NotificationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectNotificationHelper(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null
) : Function0<NotificationHelper> {
    override fun invoke(): NotificationHelper {
        // No caching occurs here, so wrap the call in lazy() to resolve the helper only once.
        return callbacks.getKoinScope().get(NotificationHelper::class, qualifier, function)
    }
}
