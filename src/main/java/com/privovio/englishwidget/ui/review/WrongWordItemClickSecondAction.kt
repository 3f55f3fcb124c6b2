package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Click action for a wrong word item in the second item layout of `WrongWordListScreen`.
 */
private class WrongWordItemClickSecondAction(
    private val onWordClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    /**
     * Same behaviour as WrongWordItemClickAction: forwards the captured item.
     */
    override fun invoke() {
        onWordClick(item)
    }
}
