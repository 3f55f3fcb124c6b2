/*
 * Holds an add callback and a word, and as a composable extension on LazyItemScope draws a 220 by
 * 240 dp WidgetItem over the toast background drawable, passing the word through.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

class ToastWidgetItemMinLambda(
    private val onAddClick: (WidgetType) -> Unit,
    private val word: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        WidgetItem(
            modifier = Modifier.size(
                width = 220.dp,
                height = 240.dp,
            ),
            image = R.drawable.resource_bg_toast,
            onClick = { onAddClick.invoke(WidgetType.ToastMin) },
            word = word,
        )
    }
}
