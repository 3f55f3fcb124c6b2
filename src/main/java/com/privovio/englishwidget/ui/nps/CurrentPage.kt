/*
 * Wraps a pager as a function that reads its current page on each call.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.foundation.pager.PagerState

internal class CurrentPage(private val state: PagerState) : () -> Int {
    override fun invoke(): Int = state.currentPage
}
