/*
 * Forwards each call straight to onBackClick, for the toolbar back action.
 */
package com.privovio.englishwidget.ui.review

class WrongWordToolBarBackClick(private val onBackClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onBackClick.invoke()
    }
}
