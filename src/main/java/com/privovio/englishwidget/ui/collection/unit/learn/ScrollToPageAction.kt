/*
 * Jumps the pager to a fixed page without animation; it must be called from a coroutine because
 * scrolling suspends.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.pager.PagerState

private class ScrollToPageAction(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend fun invoke() {
        pagerState.scrollToPage(page)
    }
}
