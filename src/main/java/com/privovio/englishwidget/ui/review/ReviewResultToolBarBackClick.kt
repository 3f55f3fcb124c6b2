/*
 * Wraps a back-click callback; invoking this object simply forwards to onBackClick.
 */
package com.privovio.englishwidget.ui.review

private class ReviewResultToolBarBackClick(
        private val onBackClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onBackClick()
    }
}
