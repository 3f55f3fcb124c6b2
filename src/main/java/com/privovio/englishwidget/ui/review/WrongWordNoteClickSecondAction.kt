package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Note action for a wrong word item in the second item layout of `WrongWordListScreen`.
 */
private class WrongWordNoteClickSecondAction(
    private val onNoteClick: (WrongWord) -> Unit,
    private val item: WrongWord
) : () -> Unit {
    override fun invoke() {
        // Passes the captured item itself to onNoteClick, as the first layout does.
        onNoteClick(item)
    }
}
