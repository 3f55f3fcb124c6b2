/*
 * Adapts an (Any?) -> Unit lambda to a LiveData Observer. onChanged forwards each value, and
 * equals and hashCode compare the wrapped function, so two adapters around the same lambda count
 * as the same observer in equality-based lookups.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class CollectionWordDescActivityObserverAdapter(
    private val function: (Any?) -> Unit
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
