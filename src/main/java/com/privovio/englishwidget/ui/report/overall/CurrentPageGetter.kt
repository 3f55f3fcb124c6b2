/*
 * Exposes a PagerState as a plain function that returns its current page on each call.
 */
package com.privovio.englishwidget.ui.report.overall

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageGetter(
    private val pagerState: PagerState
) : (() -> Int) {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
