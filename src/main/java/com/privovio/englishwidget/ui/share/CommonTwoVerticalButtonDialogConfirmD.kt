/*
 * Function object wrapping a confirm callback; invoking it simply delegates to that callback once.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] confirm click
 */
internal class CommonTwoVerticalButtonDialogConfirmD(
    private val onConfirmClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onConfirmClick.invoke()
    }
}
