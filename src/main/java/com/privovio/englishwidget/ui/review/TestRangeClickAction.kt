package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWordTestRange

/**
 * Click action for a test range button in `ChooseReviewTestScreen`.
 */
private class TestRangeClickAction(
    private val onTestRangeClick: (WrongWordTestRange) -> Unit,
    private val range: WrongWordTestRange
) : () -> Unit {
    /**
     * Reports the range fixed at construction on every click.
     */
    override fun invoke() {
        onTestRangeClick(range)
    }
}
