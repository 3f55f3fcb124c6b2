/*
 * Wraps a dismiss callback as a function object that forwards every invocation unchanged.
 */
package com.privovio.englishwidget.ui.userLevel

class BackDialogDismissAction(private val dismissEvent: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismissEvent()
    }
}
