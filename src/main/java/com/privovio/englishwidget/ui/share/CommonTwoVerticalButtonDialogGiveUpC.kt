/*
 * Function object for a give-up click; each invoke calls the stored callback once and returns.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] giveup click
 */
internal class CommonTwoVerticalButtonDialogGiveUpC(
    private val onGiveUpClick: () -> Unit
) :() -> Unit {

    override fun invoke() {
        onGiveUpClick.invoke()
    }
}
