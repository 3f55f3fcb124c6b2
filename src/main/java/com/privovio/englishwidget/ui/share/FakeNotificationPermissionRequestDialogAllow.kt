/*
 * Passes each invocation of this function object on to allowEvent.
 */
package com.privovio.englishwidget.ui.share

internal class FakeNotificationPermissionRequestDialogAllow(
    private val allowEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        allowEvent.invoke()
    }
}
