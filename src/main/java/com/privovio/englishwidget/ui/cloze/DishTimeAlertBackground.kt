/*
 * Emits an empty Box that fills all available space, with no content, background or other styling.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DishTimeAlertBackground() {
    Box(
        modifier = Modifier.fillMaxSize()
    )
}
