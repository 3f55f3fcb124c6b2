/*
 * Two composable row-scope lambdas that each draw the R.string.already_get_prize text as a single
 * white W900 bold label through AutoSizeText, cut off with an ellipsis when it does not fit on one
 * line.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * The style size and maxFontSize are both 14, and the 8dp start and 7dp end padding set the
 * label's room within the row.
 */
internal val prizeLabelLambda1: @Composable RowScope.() -> Unit = {
    AutoSizeText(
        text = getString(id = R.string.already_get_prize),
        modifier = Modifier.padding(start = 8.dp, end = 7.dp),
        color = Color.White,
        fontWeight = FontWeight.W900,
        fontFamily = boldFontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 14.nonScaledSp
        ),
        maxFontSize = 14
    )
}
/**
 * Takes the same arguments as prizeLabelLambda1, so a change to the label's look has to be made in
 * both values.
 */
internal val prizeLabelLambda2: @Composable RowScope.() -> Unit = {
    AutoSizeText(
        text = getString(id = R.string.already_get_prize),
        modifier = Modifier.padding(start = 8.dp, end = 7.dp),
        color = Color.White,
        fontWeight = FontWeight.W900,
        fontFamily = boldFontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            fontSize = 14.nonScaledSp
        ),
        maxFontSize = 14
    )
}
