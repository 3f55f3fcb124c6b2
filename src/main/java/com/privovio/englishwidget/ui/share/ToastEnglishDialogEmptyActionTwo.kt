/*
 * A singleton no-op callback whose invoke returns Unit and touches nothing.
 */
package com.privovio.englishwidget.ui.share

internal object ToastEnglishDialogEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
