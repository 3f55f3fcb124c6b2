package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Click action for a wrong word item in `WrongWordListScreen`.
 */
private class WrongWordItemClickAction(
    private val onWordClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    /**
     * Passes the item captured at construction to the click callback.
     */
    override fun invoke() {
        onWordClick(item)
    }
}
