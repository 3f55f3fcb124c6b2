/*
 * Function object that forwards each invocation to the wrapped give-up callback, adding no other
 * behaviour.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] giveup click
 */
internal class CommonTwoVerticalButtonDialogGiveUpB(
    private val onGiveUpClick: () -> Unit
) :() -> Unit {

    override fun invoke() {
        onGiveUpClick.invoke()
    }
}
