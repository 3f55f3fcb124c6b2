/*
 * Another stateless singleton whose invoke does no work and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object AppNotInstallDialogPreviewEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
