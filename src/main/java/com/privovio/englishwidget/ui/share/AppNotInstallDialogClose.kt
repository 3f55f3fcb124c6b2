/*
 * Wraps a callback so that invoking this object simply runs onClose.
 */
package com.privovio.englishwidget.ui.share

internal class AppNotInstallDialogClose(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose.invoke()
    }
}
