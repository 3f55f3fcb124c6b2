/*
 * Adapts a plain function into a LiveData Observer by passing each changed value to it.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.lifecycle.Observer

class LifecycleObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
