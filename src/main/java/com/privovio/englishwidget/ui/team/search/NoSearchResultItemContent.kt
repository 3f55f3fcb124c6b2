/*
 * Only forwards to NoSearchResultItem, adding no other content within the lazy item scope.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 沒有搜尋結果的格內容
 */
@Composable
fun LazyItemScope.NoSearchResultItemContent() {
    NoSearchResultItem()
}
