/*
 * Removes the given observer from the owner's lifecycle when the effect is disposed, so it
 * receives no further lifecycle events.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class GradeStartScreenObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
