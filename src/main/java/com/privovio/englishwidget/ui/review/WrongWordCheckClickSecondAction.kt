package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Check toggle action for a wrong word item in the second item layout of `WrongWordListScreen`.
 */
private class WrongWordCheckClickSecondAction(
    private val onWrongWordCheckClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    /**
     * Forwards the captured item unchanged; any check state change is the callback's job.
     */
    override fun invoke() {
        onWrongWordCheckClick(item)
    }
}
