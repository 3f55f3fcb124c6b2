/*
 * Shows the large winning-streak widget preview as a fixed 330 by 240 dp card with the wide streak
 * drawable and no word text. Tapping it reports WidgetType.WinningStreakBig. The internal wrapper
 * makes the private composable usable from other files.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

@Composable
private fun LazyItemScope.WinningStreakWidgetItem(
    onAddClick: (WidgetType) -> Unit
) {

    // remember keyed on onAddClick keeps one click lambda across recompositions and builds a new
    // one only when the callback changes.
    WidgetItem(
        modifier = Modifier.size(
            width = 330.dp,
            height = 240.dp
        ),
        image = R.drawable.winning_streak_big_widget,
        onClick = remember(onAddClick) {
            { onAddClick(WidgetType.WinningStreakBig) }
        },
        word = ""
    )
}

/** The wide winning-streak card of the widget page. */
@Composable
internal fun LazyItemScope.winningStreakWidgetItemSecond(onAddClick: (WidgetType) -> Unit) =
    this.WinningStreakWidgetItem(onAddClick)
