/*
 * Fills a lazy column with three entries in order: a summary block built from the overall result
 * and the correct and incorrect question lists, a sticky header, and a white card holding a
 * horizontal pager of per-result pages. The selected index and the pager state are handed to both
 * the header and the pager. Because swiping is turned off on the pager, only code that holds the
 * pager state can change the page.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB

/**
 * The opt-in covers the experimental foundation APIs used below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
internal class ListeningResultActivityShowTestResultDetailView121(
    private val allListeningTestResult: State<ListeningTestResultDetail?>,
    private val activity: ListeningResultActivity,
    private val inCorrectQs: List<String>,
    private val results: List<ListeningTestResultDetail.ListeningTestResult>,
    private val correctQs: List<String>,
    private val selectedIndex: MutableIntState,
    private val pagerState: PagerState,
) : Function1<LazyListScope, Unit> {
    /**
     * The order of the calls sets the display order. The sticky header stays pinned at the top
     * once the list scrolls past the summary, while the pager card moves beneath it.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ListeningResultActivityShowTestResultDetailView1211(
                allListeningTestResult,
                activity,
                inCorrectQs,
                results,
                correctQs,
            )
        }
        lazyColumn.stickyHeader {
            ListeningResultActivityShowTestResultDetailView1212(
                activity,
                results,
                selectedIndex,
                pagerState,
            )
        }
        // The outer box paints a full-width band in the theme colour, so the white card inside
        // stands out against it.
        lazyColumn.item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(ColorFFFEF4DB),
                contentAlignment = Alignment.Center,
            ) {
                // Padding comes before background in the chain, so the white shape is inset 16dp
                // on each side and stops 32dp above the bottom of the box. Only the bottom corners
                // are rounded (22dp), and the top corners stay square.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            horizontal = 16.dp,
                        )
                        .padding(
                            bottom = 32.dp,
                        )
                        .align(Alignment.TopCenter)
                        .background(
                            Color.White, RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 22.dp,
                                bottomStart = 22.dp,
                            ),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // PageSize.Fill makes each page as wide as the card. With userScrollEnabled
                    // false, users cannot swipe between pages. The page count comes from the pager
                    // state itself, not from this call.
                    HorizontalPager(
                        pagerState,
                        Modifier.wrapContentHeight(),
                        pageSize = PageSize.Fill,
                        verticalAlignment = Alignment.Top,
                        userScrollEnabled = false,
                    ) {
                        // The lambda's page number is not passed on. Instead, each page gets the
                        // shared selected index and the full result list.
                        ListeningResultPagerPage(
                            activity,
                            selectedIndex,
                            results,
                        )
                    }
                }
            }
        }
    }
}
