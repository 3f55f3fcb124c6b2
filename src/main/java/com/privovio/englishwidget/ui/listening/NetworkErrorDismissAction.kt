/*
 * Function object that forwards each invocation to the given dismiss callback.
 */
package com.privovio.englishwidget.ui.listening

internal class NetworkErrorDismissAction(private val dismissEvent: () -> Unit): () -> Unit {
    override fun invoke() {
        dismissEvent()
    }
}
