package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWordTestRange

/**
 * Empty test range callback used by `PreviewReviewWordScreen`.
 */
private object PreviewRangeIgnore : (WrongWordTestRange) -> Unit {
    /**
     * Ignores the range and returns Unit, so the preview starts nothing.
     */
    override fun invoke(p1: WrongWordTestRange) = Unit
}
