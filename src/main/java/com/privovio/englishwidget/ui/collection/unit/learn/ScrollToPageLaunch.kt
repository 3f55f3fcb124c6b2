/*
 * Makes a plain callback that jumps the pager to a fixed page, so non-suspending click code can
 * trigger a scroll.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToPageLaunch(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        // Launching in the given scope lets invoke return at once, before the scroll has finished.
        coroutineScope.launch {
            pagerState.scrollToPage(page)
        }
    }
}
