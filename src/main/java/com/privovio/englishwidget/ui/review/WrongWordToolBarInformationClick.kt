/*
 * Calls onInformationClick each time the toolbar information action runs.
 */
package com.privovio.englishwidget.ui.review

class WrongWordToolBarInformationClick(private val onInformationClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onInformationClick.invoke()
    }
}
