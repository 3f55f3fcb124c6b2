/*
 * Wraps a pager state as a function that reads the pager's current page afresh on every call.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.pager.PagerState

private class CurrentPageProvider(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
