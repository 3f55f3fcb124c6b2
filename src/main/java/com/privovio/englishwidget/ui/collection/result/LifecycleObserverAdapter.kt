/*
 * Wraps a function as a LiveData Observer that forwards each value, null included, to it.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    /**
     * Adapters are equal when they wrap the same function, and hashCode uses that same delegate,
     * keeping the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
