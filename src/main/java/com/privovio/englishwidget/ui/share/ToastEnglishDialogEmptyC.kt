/*
 * No-op function object; invoking it does nothing and returns Unit.
 */
package com.privovio.englishwidget.ui.share

/**
 * 空的
 */
internal object ToastEnglishDialogEmptyC: () -> Unit {
    override fun invoke() {

    }
}
