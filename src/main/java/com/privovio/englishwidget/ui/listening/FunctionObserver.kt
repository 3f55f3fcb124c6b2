/*
 * Wraps a plain Kotlin function as a LiveData Observer. Each change is forwarded to that function,
 * and the function also serves as the wrapper's identity.
 */
package com.privovio.englishwidget.ui.listening

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 自定義觀察者
 *
 * @param T 傳進一個型別
 * @param function 傳入一個 function 作為執行元件
 * */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality compares the wrapped function objects, so two wrappers around the same function
     * instance are equal. An equality lookup therefore matches the registered observer. hashCode
     * uses the same delegate to keep the equals/hashCode contract.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
