/*
 * Fills the lazy list with three sections in order: the level item, a sticky word-review header,
 * then one row per word. Each section's content object is created inside its lambda. Its scoped
 * invoke is called through with, so the list or item scope is the receiver the extension needs.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.lazy.LazyListScope
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

class ScreenLazyColumnContent(
    private val words: List<Word>,
    private val activity: UserLevelResultActivity,
    private val state: UserLevelResultState,
    private val targetCert: Certificate,
    private val month: Int?,
    private val planFrom: PlanFrom,
) {
    /**
     * This opt-in covers the stickyHeader call below.
     */
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    fun LazyListScope.invoke() {
        item {
            with(
                ScreenItemContent(
                    activity = activity,
                    state = state,
                    targetCert = targetCert,
                    month = month,
                    planFrom = planFrom
                )
            ) {
                invoke()
            }
        }
        stickyHeader {
            with(
                ScreenStickyHeader(
                    activity = activity,
                )
            ) {
                invoke()
            }
        }
        // The row count is words.size, and each row receives its index. With an empty list, only
        // the level item and the header appear.
        items(
            count = words.size,
        ) {
            with(
                ScreenWordItems(
                    activity = activity,
                    words = words
                )
            ) {
                invoke(it)
            }
        }
    }
}
