/*
 * Calls onDeleteClick each time the toolbar delete action runs.
 */
package com.privovio.englishwidget.ui.review

class WrongWordToolBarDeleteClick(private val onDeleteClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDeleteClick.invoke()
    }
}
