package com.privovio.englishwidget.ui.share

/**
 * 連接左邊 button 和 dismiss 的動作
 * 使兩個動作可以 run time 附加到 left button click
 */
internal class ToastEnglishDialogLeftDismissB(
    private val leftButtonEvent: () -> Unit,
    private val dismissEvent: () -> Unit
): () -> Unit {

    /**
     * leftButtonEvent runs first; if it throws, dismissEvent is never called.
     */
    override fun invoke() {
        leftButtonEvent.invoke()
        dismissEvent.invoke()
    }
}
