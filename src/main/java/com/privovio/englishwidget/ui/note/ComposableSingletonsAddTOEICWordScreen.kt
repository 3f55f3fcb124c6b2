/*
 * Holds three composable row contents, each drawing one bold label from a string resource. All
 * three use W700 weight, boldFontFamily and a size from getNonScaledSp(19), so they differ only in
 * text and padding. The RowScope receiver lets each be passed as the content slot of a Row-scoped
 * composable.
 */
package com.privovio.englishwidget.ui.note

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

internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(horizontal = 28.dp, vertical = 14.dp),
        text = getString(R.string.share_quiz_wordpack),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily,
        fontSize = getNonScaledSp(19),
    )
}
internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(horizontal = 28.dp, vertical = 14.dp),
        text = getString(R.string.one_click_notes),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily,
        fontSize = getNonScaledSp(19),
    )
}
/**
 * 18.dp is passed positionally as the horizontal padding, which is tighter than the 28.dp by 14.dp
 * of the other two labels, and maxLines = 1 keeps this label from wrapping.
 */
internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(18.dp, vertical = 8.dp),
        text = getString(R.string.share_and_claim),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily,
        fontSize = getNonScaledSp(19),
        maxLines = 1
    )
}
