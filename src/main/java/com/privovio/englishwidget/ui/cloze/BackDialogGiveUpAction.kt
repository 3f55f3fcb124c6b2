package com.privovio.englishwidget.ui.cloze

/**
 * Forwards the give-up event of the back dialog.
 */
internal class BackDialogGiveUpAction(
    private val giveUpEvent: () -> Unit,
) : () -> Unit {
    /**
     * Calls giveUpEvent on every invocation and keeps no state of its own.
     */
    override fun invoke() = giveUpEvent()
}
