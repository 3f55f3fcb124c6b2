/*
 * Adapts a one-argument function into a LiveData Observer whose identity depends on the wrapped
 * function.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer bridge for a lambda-observed LiveData on the Learning fragment. */
internal class ObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters around the same function are equal, so they count as the same observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the wrapped function, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
