/*
 * A function object that passes each invocation on to the stored goShare callback.
 */
package com.privovio.englishwidget.ui.share

internal class AppNotInstallDialogGoShare(
    private val goShare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        goShare.invoke()
    }
}
