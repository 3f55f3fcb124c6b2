/*
 * Resolves an AppUserLogger from the Koin scope of the given component callbacks, deferring the
 * lookup until the provider is invoked.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks
import com.privovio.englishwidget.tracking.AppUserLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy getting Koin instance
 */
class AppUserLoggerInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<AppUserLogger> {
  /**
   * Each call performs a new scope lookup with the stored qualifier and parameters, either of
   * which may be null.
   */
  override fun invoke(): AppUserLogger =
    callbacks.getKoinScope().get(AppUserLogger::class, this.qualifier, this.parameters)
}
