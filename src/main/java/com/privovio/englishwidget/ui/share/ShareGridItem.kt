/*
 * Renders one staggered-grid cell by taking the item at the given index and showing it as a
 * ShareItem whose clicks go to onShareClick.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

internal class ShareGridItem(
    private val shareItemList: List<ShareItemInfo>,
    private val onShareClick: (ShareItemInfo) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index must be within shareItemList.
        val item = shareItemList[index]
        ShareItem(
            info = item,
            onClick = {
                onShareClick(it)
            }
        )
    }
}
