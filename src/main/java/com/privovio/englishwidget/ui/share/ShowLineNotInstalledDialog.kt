package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Failure callback for Line sharing that sets the shared showAppNotInstallDialog state to true
 * when called.
 */
internal class ShowLineNotInstalledDialog(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
