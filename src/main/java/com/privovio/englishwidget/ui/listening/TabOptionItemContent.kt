/*
 * Draws one tab option by picking colors from the selection state and handing them to the
 * activity's TabBox at full size.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class TabOptionItemContent(
    private val isSelected: Boolean,
    private val selectedColor: Color,
    private val activity: ListeningResultActivity,
    private val text: String
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val modifier = Modifier.fillMaxSize()
        // Selected tabs use the full color, while others replace its alpha with 0.2, so an opaque
        // color becomes 80 percent transparent.
        val backgroundColor = when (isSelected) {
            true -> {
                selectedColor
            }
            else -> {
                selectedColor.copy(alpha = 0.2f)
            }
        }
        // Selected text is white; unselected text uses the tab color with its alpha set to 0.5.
        val textColor = when(isSelected) {
            true -> {
                Color.White
            }
            else -> {
                selectedColor.copy(alpha = 0.5f)
            }
        }
        with(activity) {
            TabBox(modifier, text, textColor, backgroundColor)
        }
    }
}
