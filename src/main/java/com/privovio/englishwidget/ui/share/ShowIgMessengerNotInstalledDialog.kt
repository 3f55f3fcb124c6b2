package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState

/**
 * Failure callback for Instagram messenger sharing from the Facebook sheet that sets
 * showAppNotInstallDialog to true when called.
 */
internal class ShowIgMessengerNotInstalledDialog(
    private val showAppNotInstallDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppNotInstallDialog.value = true
    }
}
