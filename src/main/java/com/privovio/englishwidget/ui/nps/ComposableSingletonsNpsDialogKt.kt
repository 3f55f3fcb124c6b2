/*
 * Holds three composable lambdas with a RowScope receiver, so they can only be invoked from a
 * Row-scoped content slot such as a button's content. Each one draws a single label with 13 dp of
 * vertical padding, a size of getNonScaledSp(19), weight W700 and the bold font family. No colour
 * is passed, so each label uses the content colour that its surrounding scope provides.
 */
package com.privovio.englishwidget.ui.nps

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
import com.privovio.englishwidget.ui.theme.getBoldFontFamily

internal object ComposableSingletonsNpsDialogKt {
    /**
     * The label text is read from the submit_answer string resource each time the lambda is
     * composed.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.submit_answer),
            modifier = Modifier.padding(vertical = 13.dp),
            fontSize = getNonScaledSp(19),
            fontWeight = FontWeight.W700,
            fontFamily = getBoldFontFamily(),
        )
    }
    /**
     * Unlike the other two labels, this text is a fixed literal, so it does not change with string
     * resources or locale.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = "GO",
            modifier = Modifier.padding(vertical = 13.dp),
            fontSize = getNonScaledSp(19),
            fontWeight = FontWeight.W700,
            fontFamily = getBoldFontFamily(),
        )
    }
    /**
     * The label comes from the draw_profile_pic string resource and otherwise uses the same style
     * as the two labels above.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.draw_profile_pic),
            modifier = Modifier.padding(vertical = 13.dp),
            fontSize = getNonScaledSp(19),
            fontWeight = FontWeight.W700,
            fontFamily = getBoldFontFamily(),
        )
    }
}
