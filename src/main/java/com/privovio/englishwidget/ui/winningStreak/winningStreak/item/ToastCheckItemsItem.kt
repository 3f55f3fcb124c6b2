/*
 * Renders one lazy-list row by using the index to pick an entry from the list and drawing it as a
 * ToastCheckItem.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.ui.shield.ToastCheckItem

private class ToastCheckItemsItem(
    private val items: List<ToastCheckItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The 8.dp padding insets each row on its left and right only, so no vertical spacing is
        // added here.
        ToastCheckItem(item = item, modifier = Modifier.padding(horizontal = 8.dp))
    }
}
