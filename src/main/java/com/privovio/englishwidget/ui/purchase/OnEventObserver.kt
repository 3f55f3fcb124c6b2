/*
 * Adapts a plain lambda into a LifecycleEventObserver, passing each lifecycle event and its owner
 * to the lambda unchanged.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class OnEventObserver(
    private val onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        onEvent(source, event)
    }
}
