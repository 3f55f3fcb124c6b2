/*
 * A stateless singleton function that does nothing when invoked and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object AppNotInstallDialogPreviewEmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
