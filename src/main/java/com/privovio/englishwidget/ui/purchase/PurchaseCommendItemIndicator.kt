/*
 * Draws one pager indicator dot: an 8 dp circle in the theme colour, solid when its index is the
 * pager's current page and faded otherwise.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

/**
 * The ColumnScope receiver means this can only be called inside a Column.
 */
@Composable
fun ColumnScope.PurchaseCommendItemIndicator(pagerState: PagerState, index: Int) {
    // currentPage is read during composition, so the dot recomposes when the page changes; for
    // example, index 1 is opaque while currentPage is 1 and drops to 30% alpha when it is 2.
    Box(
        modifier = Modifier
            .size(8.dp)
            .clip(CircleShape)
            .background(
                if (pagerState.currentPage == index)
                    ColorFFDDAF78
                else
                    ColorFFDDAF78.copy(alpha = 0.3f)
            )
            .padding(horizontal = 8.dp, vertical = 0.dp)
    )
}
