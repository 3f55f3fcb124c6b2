package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Empty word callback used by `PreviewReviewWordScreen`.
 */
private object PreviewWordIgnoreFirst : (WrongWord) -> Unit {
    /**
     * Ignores the word and returns Unit, so the preview triggers nothing.
     */
    override fun invoke(p1: WrongWord) = Unit
}
