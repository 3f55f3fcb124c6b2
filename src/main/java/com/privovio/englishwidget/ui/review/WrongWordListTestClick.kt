/*
 * Forwards each call straight to onTestClick, as a plain Function0.
 */
package com.privovio.englishwidget.ui.review

class WrongWordListTestClick(
    private val onTestClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onTestClick.invoke()
    }
}
