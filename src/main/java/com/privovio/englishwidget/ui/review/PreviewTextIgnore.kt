package com.privovio.englishwidget.ui.review

/**
 * Empty text callback used by `PreviewReviewWordScreen`.
 */
private object PreviewTextIgnore : (String) -> Unit {
    /**
     * Ignores the text and returns Unit, so the preview plays nothing.
     */
    override fun invoke(p1: String) = Unit
}
