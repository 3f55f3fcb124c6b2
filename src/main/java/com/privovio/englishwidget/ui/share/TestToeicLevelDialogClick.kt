package com.privovio.englishwidget.ui.share

/**
 * 連接到 [TestToeicLevelDialog] 的 button click
 * 作用:
 *  連接 onClick 和 onDismiss, 使它們同時動作
 */
internal class TestToeicLevelDialogClick(
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit
): () -> Unit {
    /**
     * onClick runs before onDismiss; if onClick throws, the dismiss is skipped.
     */
    override fun invoke() {
        onClick()
        onDismiss()
    }
}
