package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Failure callback for Instagram sharing from the main sheet that sets showAppNotInstallDialog to
 * true when called.
 */
internal class ShowInstagramNotInstalledDialog(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
