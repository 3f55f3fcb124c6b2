/*
 * Function object for a confirm click; each invoke calls the stored callback once and returns.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] confirm click
 */
internal class CommonTwoVerticalButtonDialogConfirmC(
    private val onConfirmClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onConfirmClick.invoke()
    }
}
