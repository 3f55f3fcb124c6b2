/*
 * Each invoke runs buttonEvent first and dismissEvent second. An exception from buttonEvent
 * prevents the dismissal.
 */
package com.privovio.englishwidget.ui.share

internal class ToastEnglishSingleButtonDialogButtonClick(
    private val buttonEvent: () -> Unit,
    private val dismissEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        buttonEvent.invoke()
        dismissEvent.invoke()
    }
}
