/*
 * Function object that forwards each invocation to the wrapped confirm callback, adding no other
 * behaviour.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [CommonTwoVerticalButtonDialog] confirm click
 */
internal class CommonTwoVerticalButtonDialogConfirmB(
    private val onConfirmClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onConfirmClick.invoke()
    }
}
