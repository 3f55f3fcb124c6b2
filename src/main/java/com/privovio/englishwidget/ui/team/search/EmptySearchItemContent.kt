/*
 * Only forwards to EmptySearchItem, adding nothing of its own inside the lazy item.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 空搜尋時的格內容
 */
@Composable
fun LazyItemScope.EmptySearchItemContent() {
    EmptySearchItem()
}
