/*
 * Renders one result tab through the activity's TabBox, with colors chosen by whether the tab is
 * selected. A selected tab gets a solid selectedColor background with white text. An unselected
 * tab gets the same color at 20% alpha, with text in that color at 50% alpha.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.TabPosition

class ClozeResultTabContent(
    private val isSelected: Boolean,
    private val selectedColor: Color,
    private val activity: ClozeResultActivity,
    private val text: String,
    private val dirty: Int
) {
    @Composable
    operator fun invoke(tab: ColumnScope) {
        // fillMaxSize lets the box cover the whole tab slot.
        val modifier = Modifier
            .fillMaxSize()
        val backgroundColor = if (isSelected) {
            selectedColor
        } else {
            selectedColor.copy(alpha = 0.2f)
        }
        val textColor = if (isSelected) {
            Color.White
        } else {
            selectedColor.copy(alpha = 0.5f)
        }
        activity.TabBox(
            modifier = modifier,
            text = text,
            selectedTextColor = textColor,
            selectedColor = backgroundColor
        )
    }
}

// Tab indicator that intentionally draws nothing.
@Composable
internal fun ClozeResultTabContent(it: List<TabPosition>) {

}
