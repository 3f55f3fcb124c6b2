/*
 * Holds an add callback, and as a composable extension on LazyItemScope draws a 220 by 240 dp
 * WidgetItem with the min winning-streak drawable; a tap reports WinningStreakMin.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

class WinningStreakMinLambda(
    private val onAddClick: (WidgetType) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WidgetItem(
            modifier = Modifier.size(
                width = 220.dp,
                height = 240.dp,
            ),
            image = R.drawable.winning_streak_min_widget,
            onClick = {
                onAddClick.invoke(WidgetType.WinningStreakMin)
            },
            word = "",
        )
    }

}
