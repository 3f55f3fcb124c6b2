/*
 * Renders one share option per staggered-grid item by looking up the ShareTo at the given index
 * and drawing it with the shared background brush. A click on the item is forwarded to
 * onShareClick.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

@OptIn(ExperimentalFoundationApi::class)
private class ShareTargetItemContent(
    private val shareItemList: List<ShareTo>,
    private val bgBrush: Brush,
    private val onShareClick: (ShareTo) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException when index falls outside the list.
        val shareTo = shareItemList[index]
        ShareTargetItem(bgBrush = bgBrush,
            shareTo = shareTo,
            onClick = { onShareClick(it) })
    }
}
