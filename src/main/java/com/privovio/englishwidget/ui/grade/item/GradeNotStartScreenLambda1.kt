/*
 * Holds a composable lambda for a RowScope content slot that draws the bold "start" label. The row
 * scope is taken only as the lambda's parameter and opened with with; none of its modifiers are
 * used.
 */
package com.privovio.englishwidget.ui.grade.item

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
import com.privovio.englishwidget.ui.theme.BoldFontFamily

internal val GradeNotStartScreenLambda1: @Composable (RowScope) -> Unit = { rowScope ->
    with(rowScope) {
        // The size goes through getNonScaledSp rather than a plain sp literal, and the padding
        // around the text is fixed.
        Text(
            text = getString(R.string.start),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            fontSize = 14.getNonScaledSp(),
            fontWeight = FontWeight.W700,
            fontFamily = BoldFontFamily
        )
    }
}
