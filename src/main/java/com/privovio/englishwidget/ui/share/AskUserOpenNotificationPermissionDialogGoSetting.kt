/*
 * Runs the wrapped goSetting callback whenever this function object is invoked.
 */
package com.privovio.englishwidget.ui.share

internal class AskUserOpenNotificationPermissionDialogGoSetting(
    private val goSetting: () -> Unit
) : () -> Unit {
    override fun invoke() {
        goSetting.invoke()
    }
}
