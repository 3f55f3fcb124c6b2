package com.privovio.englishwidget.ui.share

/**
 * 連接到 [BlueBackgroundPictureDialog] 的 button click
 * 作用:
 *  連接 onClick 和 onDismiss, 使它們同時動作
 */
internal class BlueBackgroundPictureDialogClick(
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit
): () -> Unit {
    /**
     * onClick runs first; if it throws, onDismiss is never called.
     */
    override fun invoke() {
        onClick()
        onDismiss()
    }
}
