/*
 * Moves the pager straight to the page after currentPageIndex, with no animation. It then calls
 * hideNext on the view model once the scroll has returned.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/**
 * 跑到下一頁
 */
internal suspend fun scrollToNextPage(
    pagerState: PagerState,
    currentPageIndex: MutableIntState,
    activity: ListeningTestActivity
) {
    // 切換到下一頁
    pagerState.scrollToPage(currentPageIndex.intValue + 1)
    activity.viewModel.hideNext()
}
