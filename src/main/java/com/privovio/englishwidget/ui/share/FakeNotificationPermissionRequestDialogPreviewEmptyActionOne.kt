/*
 * A no-op singleton function: invoking it has no effect and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object FakeNotificationPermissionRequestDialogPreviewEmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
