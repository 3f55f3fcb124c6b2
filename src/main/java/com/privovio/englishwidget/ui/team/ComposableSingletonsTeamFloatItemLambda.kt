/*
 * Draws a button label as one medium-weight text, taken from a string resource, for use inside a
 * row.
 */
package com.privovio.englishwidget.ui.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

@Composable
fun RowScope.TeamFloatItemButtonContent() {
    // The padding (17dp on each side and 13dp above and below) sets how much space the label takes
    // up inside the row.
    Text(
        text = getString(R.string.memorize_now),
        modifier = Modifier
            .padding(horizontal = 17.dp, vertical = 13.dp),
        fontSize = getNonScaledSp(17),
        fontWeight = FontWeight.W500,
        fontFamily = boldFontFamily
    )
}
