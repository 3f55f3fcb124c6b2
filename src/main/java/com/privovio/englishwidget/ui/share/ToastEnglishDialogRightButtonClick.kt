/*
 * Each invoke calls rightButtonEvent and then dismissEvent. If rightButtonEvent throws,
 * dismissEvent is skipped.
 */
package com.privovio.englishwidget.ui.share

internal class ToastEnglishDialogRightButtonClick(
    private val rightButtonEvent: () -> Unit,
    private val dismissEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        rightButtonEvent.invoke()
        dismissEvent.invoke()
    }
}
