package com.privovio.englishwidget

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function into observer
 *
 * @param function function to call
 */
class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    /**
     * Whether the [other] is an observer adapter wrapping the same function.
     *
     * @param other
     * @return true if same, otherwise false
     */
    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter with an equal delegate, not just
        // this class. hashCode uses the same delegate, so equal wrappers hash alike.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Gets function delegate
     *
     * @return the wrapped function
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Gets current hashCode
     *
     * @return [Int] result of [getFunctionDelegate].hashCode
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    /**
     * Passes the changed value to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
