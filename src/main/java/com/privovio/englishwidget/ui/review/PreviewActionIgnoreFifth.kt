package com.privovio.englishwidget.ui.review

/**
 * Empty action used by `PreviewReviewWordScreen`.
 */
private object PreviewActionIgnoreFifth : () -> Unit {
    /**
     * Does nothing and returns Unit, so preview clicks have no effect.
     */
    override fun invoke() = Unit
}
