package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Note action for a wrong word item in `WrongWordListScreen`.
 */
private class WrongWordNoteClickAction(
    private val onNoteClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    /**
     * Passes the whole captured item, not just its text, to onNoteClick.
     */
    override fun invoke() {
        onNoteClick(item)
    }
}
