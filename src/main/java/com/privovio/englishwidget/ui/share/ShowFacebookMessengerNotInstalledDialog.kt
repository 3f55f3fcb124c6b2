package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Failure callback for Facebook Messenger sharing that sets the shared showAppNotInstallDialog
 * state to true when called.
 */
internal class ShowFacebookMessengerNotInstalledDialog(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
