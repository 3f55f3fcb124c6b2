/*
 * Supplies a NotificationHelper on demand by asking the Koin scope of the given component
 * callbacks, so the lookup waits until the provider is invoked.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks
import com.privovio.englishwidget.model.notification.NotificationHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy getting Koin instance
 */
class NotificationHelperInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<NotificationHelper> {
  /**
   * The qualifier and parameters pass through unchanged.
   */
  override fun invoke(): NotificationHelper =
    callbacks.getKoinScope().get(NotificationHelper::class, this.qualifier, this.parameters)
}
