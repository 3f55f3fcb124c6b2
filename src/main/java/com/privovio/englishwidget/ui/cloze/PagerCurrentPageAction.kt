package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.pager.PagerState

/**
 * Reads the current page of [pagerState].
 */
internal class PagerCurrentPageAction(
    private val pagerState: PagerState,
) : () -> Int {
    /**
     * currentPage is snapshot state, so snapshotFlow re-emits whenever it changes.
     */
    override fun invoke(): Int = pagerState.currentPage
}
