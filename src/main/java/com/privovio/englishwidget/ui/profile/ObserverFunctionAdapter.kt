/*
 * Wraps a Kotlin lambda as a LiveData Observer, forwarding each value to it.
 */
package com.privovio.englishwidget.ui.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter<A0>(private val function: (A0) -> Unit) : Observer<A0>,
  FunctionAdapter {
  override fun onChanged(value: A0) = function(value)

  override val functionDelegate: Function<*>
    get() = function

  /**
   * Two adapters are equal when they wrap the same function, so equality-based observer lookups
   * match a separately created wrapper of the same lambda.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter &&
      functionDelegate == other.functionDelegate

  override fun hashCode() = functionDelegate.hashCode()
}
