/*
 * Function object for a confirm click; invoking it runs the wrapped callback once.
 */
package com.privovio.englishwidget.ui.share

/**
 * 連接到 [LimitTimeActivationDialog] confirm click
 */
internal class LimitTimeActivationDialogConfirm(
    private val onConfirmClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onConfirmClick.invoke()
    }
}
