package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Check toggle action for a wrong word item in `WrongWordListScreen`.
 */
private class WrongWordCheckClickAction(
    private val onWrongWordCheckClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    /**
     * Forwards the captured item; any toggling happens inside the callback.
     */
    override fun invoke() {
        onWrongWordCheckClick(item)
    }
}
