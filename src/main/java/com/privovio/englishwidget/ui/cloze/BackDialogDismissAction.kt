package com.privovio.englishwidget.ui.cloze

/**
 * Forwards the dismiss event of the back dialog.
 */
internal class BackDialogDismissAction(
    private val dismissEvent: () -> Unit,
) : () -> Unit {
    /**
     * Calls dismissEvent on every invocation and keeps no state of its own.
     */
    override fun invoke() = dismissEvent()
}
