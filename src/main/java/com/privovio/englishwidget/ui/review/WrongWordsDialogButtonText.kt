/*
 * Shows the button label fixed at construction as a Text with 5dp padding, the bold font family,
 * weight W700 and size 20.nonScaledSp. Because invoke is @Composable, it can only be called during
 * composition.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily

class WrongWordsDialogButtonText(
    private val buttonText: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            modifier = Modifier.padding(5.dp),
            text = buttonText,
            fontFamily = boldFontFamily,
            fontSize = 20.nonScaledSp,
            fontWeight = FontWeight.W700
        )
    }
}
