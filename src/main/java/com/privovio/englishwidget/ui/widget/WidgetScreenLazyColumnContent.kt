/*
 * Serves as the content lambda of a LazyColumn: when invoked with a LazyListScope, it adds four
 * items in a fixed order (select title, toast widget, statistics, winning streak), passing each
 * one the captured text, callbacks or word.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.key

class WidgetScreenLazyColumnContent(
    private val selectText: String,
    private val onSelectClick: () -> Unit,
    private val onAddClick: (WidgetType) -> Unit,
    private val word: String
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // Keying on selectText makes Compose treat the title as new content whenever the text
            // changes, which drops any state it remembered.
            key(selectText) {
                ToastWidgetTitleItem(
                    text = selectText,
                    onClick = onSelectClick,
                )
            }
        }
        lazyColumn.item {
            ToastWidgetItem(
                onAddClick = onAddClick,
                word = word,
            )
        }
        lazyColumn.item {
            StatisticsWidgetItem()
        }
        lazyColumn.item {
            WinningStreakWidgetItem(
                onAddClick = onAddClick,
            )
        }
    }
}
