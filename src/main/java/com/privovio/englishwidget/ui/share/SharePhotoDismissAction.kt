/*
 * Wraps onDismiss as a no-argument callback that runs it in a new coroutine on the given scope.
 */
package com.privovio.englishwidget.ui.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SharePhotoDismissAction(private val coroutineScope: CoroutineScope, private val onDismiss: () -> Unit) : () -> Unit {
   override fun invoke() {
        coroutineScope.launch {
            onDismiss()
        }
    }
}
