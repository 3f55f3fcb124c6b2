package com.privovio.englishwidget.ui.share

/**
 * 連接右邊 button 和 dismiss 的動作
 * 使兩個動作可以 run time 附加到 right button click
 */
internal class ToastEnglishDialogRightDismiss(
    private val rightButtonEvent: () -> Unit,
    private val dismissEvent: () -> Unit
):() -> Unit {

    /**
     * rightButtonEvent runs before dismissEvent; if it throws, the dismiss is skipped.
     */
    override fun invoke() {
        rightButtonEvent.invoke()
        dismissEvent.invoke()
    }
}
