package com.privovio.englishwidget.ui.cloze

/** Forwards the dismiss event of the network error dialog. */
internal class NetworkErrorDismissAction(
    private val dismissEvent: () -> Unit,
) : () -> Unit {
    /**
     * Calls dismissEvent on every invocation and keeps no state of its own.
     */
    override fun invoke() = dismissEvent()
}
