/*
 * Renders a bottom-bar button label as heavy bold text in a fixed font size, using the label
 * passed to the constructor; it is invoked with the RowScope of the row that holds it.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily

class NpsBottomBarButtonText(
    private val buttonText: String
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope
    ) {
        // The 13 dp padding above and below adds 26 dp to the text's own height inside the row.
        Text(
            modifier = Modifier.padding(vertical = 13.dp),
            text = buttonText, fontSize = 19.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily,
        )
    }
}
