/*
 * Forwards each call to onConfirmDeleteClick, the toolbar delete-confirmation action.
 */
package com.privovio.englishwidget.ui.review

class WrongWordToolBarConfirmDeleteClick(
    private val onConfirmDeleteClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onConfirmDeleteClick.invoke()
    }
}
