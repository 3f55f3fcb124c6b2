/*
 * Supplies a reusable retry label: the try-again prompt string as centred, bold, weight-700 text
 * with vertical padding.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Vertical padding of 10 dp on each side adds 20 dp to the label's height. TextAlign.Center
 * centres lines within the Text's own width, which shows when the prompt wraps.
 */
internal val tryAgainButtonLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = getString(R.string.try_again_prompt),
    modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
    fontSize = getNonScaledSp(20),
    fontWeight = FontWeight.W700,
    fontFamily = boldFontFamily,
    textAlign = TextAlign.Center
  )
}
