/*
 * Copies the pager's current page into currentPageIndex. snapshotFlow emits again whenever
 * currentPage changes, and collect suspends until the calling coroutine is cancelled.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

/**
 * 觀察當前頁面
 */
internal suspend fun observePageIndex(
    pagerState: PagerState,
    currentPageIndex: MutableIntState
) {
    snapshotFlow { pagerState.currentPage }.collect { index ->
        currentPageIndex.intValue = index
    }
}
