/*
 * Draws one tab option's label as single-line, centred, auto-sized text, white when selected and a
 * theme colour otherwise.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.boldFontFamily

class TabOptionItemTextContent(
    private val isSelected: Boolean,
    private val text: String
) {

    /**
     * Declared with a RowScope receiver, so it can be called only inside a row's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Only an upper bound of 18 is given along with one line, which leaves the actual size to
        // AutoSizeText.
        AutoSizeText(
            text = text,
            color = if (isSelected) Color.White else ColorFF896335,
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1,
            maxTextSize = 18
        )
    }
}
