/*
 * Scrolls a lazy list to the item before the current level.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/**
 * 跳到目前等級的前一個項目, 最小為0
 */
suspend fun LazyListState.scrollToCurrentLevel(
    currentLevelIndex: State<Int>
) {
    // For example, level index 5 scrolls to item 4, and level index 0 stays at 0.
    val index = (currentLevelIndex.value - 1).coerceAtLeast(0)
    scrollToItem(
        index = index
    )
}
