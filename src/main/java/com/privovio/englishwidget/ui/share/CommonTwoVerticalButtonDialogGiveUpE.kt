/*
 * Function object for a give-up click whose invoke only calls the stored callback.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] giveup click
 */
internal class CommonTwoVerticalButtonDialogGiveUpE(
    private val onGiveUpClick: () -> Unit
) :() -> Unit {

    override fun invoke() {
        onGiveUpClick.invoke()
    }
}
