/*
 * Holds a composable lambda for a lazy-list item slot that adds a fixed vertical gap.
 */
package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val GradeStartScreenLambda1: @Composable (LazyItemScope) -> Unit = { lazyItemScope ->
    with(lazyItemScope) {
        // The 10.dp spacer is the item's only content, so each use adds exactly that much vertical
        // space to the list.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
