package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Failure callback for Threads sharing that sets the shared showAppNotInstallDialog state to true
 * when called.
 */
internal class ShowThreadsNotInstalledDialog(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
