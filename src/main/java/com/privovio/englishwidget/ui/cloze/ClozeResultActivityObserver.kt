/*
 * Wraps a function as a LiveData Observer that forwards every changed value to it, exposing the
 * function through FunctionAdapter so that equality and hashing follow the function.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ClozeResultActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // Any observer adapting the same function counts as equal.
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Taken from the same delegate that equals compares, so equal observers get equal hash codes.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
