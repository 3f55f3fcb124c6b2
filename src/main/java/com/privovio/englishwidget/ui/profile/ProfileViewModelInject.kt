/*
 * Looks up a ProfileViewModel from the Koin scope of the given component callbacks each time it is
 * invoked, so it can serve as a deferred initializer.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazy getting Koin instance
 */
class ProfileViewModelInject(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ProfileViewModel> {
  /**
   * The qualifier and parameters pass through unchanged, and either may be null.
   */
  override fun invoke(): ProfileViewModel =
    callbacks.getKoinScope().get(ProfileViewModel::class, this.qualifier, this.parameters)
}
