/*
 * Function object for a confirm click; invoking it runs the wrapped callback once.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] confirm click
 */
internal class CommonTwoVerticalButtonDialogConfirm(
    private val onConfirmClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirmClick.invoke()
    }
}
