/*
 * Holds shared composable content for the wrong-word review result dialog. Here that is a styled
 * "view vocab" label that a caller places inside a row-scoped slot.
 */
package com.privovio.englishwidget.ui.quiz.result.wrongWordItem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * Declared with a RowScope receiver, so it fits any Row-scoped content slot. The font size comes
 * from getNonScaledSp(17) rather than a plain sp literal.
 */
internal val viewVocabTextComposable: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(vertical = 10.dp),
        text = getString(R.string.view_vocab),
        fontWeight = FontWeight.W500,
        color = colorFF896335,
        fontFamily = boldFontFamily,
        fontSize = getNonScaledSp(17)
    )
}
