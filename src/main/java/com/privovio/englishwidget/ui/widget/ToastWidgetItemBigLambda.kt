/*
 * Holds an add callback and a word so that a lazy list item can draw a 330 by 240 dp
 * BigToastWidgetItem.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ToastWidgetItemBigLambda(
    private val onAddClick: (WidgetType) -> Unit,
    private val word: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        BigToastWidgetItem(
            modifier = Modifier.size(
                width = 330.dp,
                height = 240.dp,
            ),
            onClick = { onAddClick.invoke(WidgetType.ToastBig) },
            word = word,
        )
    }
}
