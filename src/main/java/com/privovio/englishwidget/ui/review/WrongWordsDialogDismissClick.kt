/*
 * Forwards each call to dismissDialog, the dialog's dismiss callback.
 */
package com.privovio.englishwidget.ui.review

class WrongWordsDialogDismissClick(private val dismissDialog: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        dismissDialog.invoke()
    }
}
