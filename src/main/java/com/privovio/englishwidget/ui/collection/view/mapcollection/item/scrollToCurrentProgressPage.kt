/*
 * Jumps the pager straight to the given page without animation; being suspend, it has to be called
 * from a coroutine.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToCurrentProgressPage(
    pagerState: PagerState,
    currentProgressIndexPage: Int
) {
    pagerState.scrollToPage(currentProgressIndexPage)
}
