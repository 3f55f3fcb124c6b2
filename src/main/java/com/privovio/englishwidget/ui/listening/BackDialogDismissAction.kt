/*
 * Function object that, when invoked, only calls the supplied dismiss callback.
 */
package com.privovio.englishwidget.ui.listening

class BackDialogDismissAction(
    private val dismissEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dismissEvent()
    }
}
