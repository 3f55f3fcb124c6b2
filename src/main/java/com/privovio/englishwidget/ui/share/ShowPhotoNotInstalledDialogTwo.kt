package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Sets the shared showAppNotInstallDialog state to true each time it is called and never resets
 * it.
 */
private class ShowPhotoNotInstalledDialogTwo(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
