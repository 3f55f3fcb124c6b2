/*
 * Wraps a dismiss callback so that each call launches a coroutine in the given scope, which then
 * runs that callback.
 */
package com.privovio.englishwidget.ui.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class DismissInLaunchHandler(
    private val coroutineScope: CoroutineScope,
    private val onDismiss: () -> Unit
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            onDismiss()
        }
    }
}
