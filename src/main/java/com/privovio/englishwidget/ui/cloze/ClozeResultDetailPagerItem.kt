/*
 * Draws the pager part of the result list: a ColorFFFEF4DB strip holding a white card that is
 * rounded only at the bottom and contains a horizontal pager. The owning lazy column builds it and
 * calls invoke with its item scope. pagerState comes from that caller, which also hands it to the
 * sticky header, so a swipe here and a change made there move the same pager.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB

class ClozeResultDetailPagerItem(
    private val pagerState: PagerState,
    private val results: List<ClozeQuestionModel>,
    private val activity: ClozeResultActivity,
    private val selectedIndex: MutableIntState
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // The Box paints the ColorFFFEF4DB strip, which shows through as a margin around the
        // card's side and bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(ColorFFFEF4DB),
            contentAlignment = Alignment.Center
        ) {
            // Padding is applied before background, so 16 dp on each side and 32 dp below stay
            // outside the white card; the top corners stay square and only the bottom corners get
            // 22 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 32.dp)
                    .align(Alignment.TopCenter)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomStart = 22.dp,
                            bottomEnd = 22.dp
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // PageSize.Fill makes each page as wide as the pager, and the fling behavior uses
                // the same pagerState so a swipe settles on one whole page. No page count is
                // passed here, so it comes from pagerState.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.wrapContentHeight(),
                    pageSize = PageSize.Fill,
                    verticalAlignment = Alignment.Top,
                    flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
                ) {
                    // The lambda's page number is not passed on; each page gets the whole results
                    // list and selectedIndex.
                    ClozeResultPage(
                        results,
                        activity,
                        selectedIndex
                    )
                }
            }
        }
    }

}
