/*
 * A singleton function object whose invoke does nothing and returns Unit.
 */
package com.privovio.englishwidget.ui.share

internal object FakeNotificationPermissionRequestDialogPreviewEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
