/*
 * A stateless no-op singleton: calling invoke has no effect beyond returning Unit.
 */
package com.privovio.englishwidget.ui.share

internal object ToastEnglishSingleButtonDialogPreviewEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
