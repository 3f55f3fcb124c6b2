/*
 * Composable page body that gives ImagePageView the visibility flag, the pager's current page, the
 * page title and its colour, and a TimeLineStateContent that draws the page for a given index.
 */
package com.privovio.englishwidget.ui.report.overall

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.report.TimeLineState
import kotlin.jvm.internal.Ref

private class ImagePageContent constructor(
    private val visible: Ref.ObjectRef<MutableState<Boolean>>,
    private val pagerState: PagerState,
    private val page: ReviewTimeLine,
    private val timeLineState: TimeLineState
) : @Composable () -> Unit {
    /**
     * Reading visible.element.value and pagerState.currentPage during composition makes this body
     * recompose when either one changes.
     */
    @Composable
    override fun invoke() {
        //轮播页
        ImagePageView(
            visible = visible.element.value,
            currentPage = pagerState.currentPage,
            titleId = page.titleId,
            titleTextColor = page.titleTextColor,
            content = TimeLineStateContent(timeLineState)
        )
    }
}
