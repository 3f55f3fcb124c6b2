/*
 * Adapts a function into an Observer that passes each emitted value, null included, to that
 * function, with equality and hash code based on the function itself.
 */
package com.privovio.englishwidget.ui.launch

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 將函式包裝成 Observer，並以包裝的函式判斷相等
 */
internal class LaunchActivityObserverAdapter(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    private val function: (Any?) -> Unit

    override fun getFunctionDelegate(): Function<*>
        = this.function

    override fun equals(other: Any?): Boolean {
        // Matches only another Observer that is also a FunctionAdapter and has an equal delegate,
        // consistent with hashCode below.
        return other is Observer<*> && (other) is FunctionAdapter && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }

    init {
        this.function = function
    }
}
