/*
 * Fills a LazyListScope with the wrong-word screen: an optional edit row, then up to two sections,
 * each a sticky header followed by one row per word. Sections are emitted in order, with
 * third-and-up words before first-and-second ones, and an empty list skips both its header and its
 * rows. Each row builds a fresh content object that reads from the list it is given.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.review.model.WrongWord

class WrongWordListBuilder(
    private val isEdit: Boolean,
    private val thirdUpWrongList: List<WrongWord>,
    private val firstSecondWrongList: List<WrongWord>,
    private val onWordClick: (WrongWord) -> Unit,
    private val onWrongWordCheckClick: (WrongWord) -> Unit,
    private val onVoiceClick: (String) -> Unit,
    private val onNoteClick: (WrongWord) -> Unit,
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        // The edit row is added first, so it sits above both sections.
        if (isEdit) {
            scope.item {
                WrongWordsEdit()
            }
        }

        if (thirdUpWrongList.isNotEmpty()) {
            scope.stickyHeader {
                WrongWordHeaderTextView(
                    titleRes = R.string.full_mark,
                    paddingValues = PaddingValues(start = 16.dp, top = 22.dp, bottom = 10.dp)
                )
            }
            // With a null key, rows are keyed by their position, so removing a word shifts the
            // keys of the rows after it. The list is passed twice because the row content uses one
            // copy for the item and the other for the divider check.
            scope.items(
                count = thirdUpWrongList.size,
                key = null,
                contentType = WrongWordContentTypeLambda(thirdUpWrongList),
                itemContent = { index ->
                    WrongWordItemContent(
                        thirdUpWrongList,
                        thirdUpWrongList,
                        onWordClick,
                        onWrongWordCheckClick,
                        onVoiceClick,
                        onNoteClick
                    )(index)
                }
            )

        }

        if (firstSecondWrongList.isNotEmpty()) {
            scope.stickyHeader {
                WrongWordHeaderTextView(
                    titleRes = R.string.wrong_word,
                    paddingValues = PaddingValues(start = 16.dp, top = 22.dp, bottom = 10.dp)
                )
            }
            // This section has the same shape as the one above, and reads firstSecondWrongList
            // both for the items and for the divider check.
            scope.items(
                count = firstSecondWrongList.size,
                key = null,
                contentType = WrongWordContentTypeLambda(firstSecondWrongList),
                itemContent = { index ->
                    FirstSecondWrongItemContent(
                        firstSecondWrongList,
                        firstSecondWrongList,
                        onWordClick,
                        onWrongWordCheckClick,
                        onVoiceClick,
                        onNoteClick
                    )(index)
                }
            )
        }
    }
}
