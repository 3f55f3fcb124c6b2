/*
 * Runs the stored disAllowEvent callback every time this object is invoked.
 */
package com.privovio.englishwidget.ui.share

internal class AskUserOpenNotificationPermissionDialogDisAllow(
    private val disAllowEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        disAllowEvent.invoke()
    }
}
