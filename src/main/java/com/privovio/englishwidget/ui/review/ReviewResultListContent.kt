/*
 * Fills a lazy list scope with an optional header, then one row for each note word. The header
 * appears only when noteFrom is AlreadyKnow, and every row passes onCheckClick through unchanged.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.review.model.NoteWord
import com.privovio.englishwidget.ui.theme.colorFFDADADA

private class ReviewResultListContent(
        private val noteFrom: NoteFrom,
        private val noteWordList: List<NoteWord>,
        private val onCheckClick: (NoteWord) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // Words the user marked as known get a header above the list
        if (noteFrom is NoteFrom.AlreadyKnow) {
            // The header is added before the items, so it sits at the top. With an empty
            // noteWordList, only the header is shown.
            lazyColumn.item {
                AlreadyKnowHeader("手動註記：")
            }
        }
        // Each row and its divider form one item, so a divider follows every row, including the
        // last.
        lazyColumn.items(noteWordList) { noteWord ->
            WrongWordResultItem(noteWord, onCheckClick)
            Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorFFDADADA,
                    thickness = 1.dp
            )
        }
    }
}
