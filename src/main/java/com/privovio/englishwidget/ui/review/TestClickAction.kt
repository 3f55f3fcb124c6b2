package com.privovio.englishwidget.ui.review

/**
 * Click action for the test button in `ChooseReviewTestScreen`.
 */
private class TestClickAction(
    private val onTestClick: () -> Unit
) : () -> Unit {
    /**
     * Forwards the click with no argument; nothing else happens here.
     */
    override fun invoke() {
        onTestClick()
    }
}
