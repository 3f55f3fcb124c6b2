/*
 * Function object for a give-up click; invoking it runs the wrapped callback once.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] giveup click
 */
internal class CommonTwoVerticalButtonDialogGiveUp(
    private val onGiveUpClick: () -> Unit
) :() -> Unit {
    override fun invoke() {
        onGiveUpClick.invoke()
    }
}
