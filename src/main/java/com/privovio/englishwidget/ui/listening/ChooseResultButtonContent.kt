/*
 * Supplies the row content for the button shown after a listening question is answered: a bold
 * label followed by a white right-arrow icon. The label uses the finish-test string when isLast is
 * true and the go-next string otherwise, both read through the activity.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Implements the composable RowScope function type, so an instance can be passed directly wherever
 * a button expects its row content lambda.
 */
internal class ChooseResultButtonContent(
    private val isLast: Boolean,
    private val activity: ListeningTestActivity
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            modifier = Modifier.padding(start = 20.dp, top = 13.dp, bottom = 13.dp, end = 5.dp),
            text = if (isLast) {
                activity.getString(R.string.finish_test)
            } else {
                activity.getString(R.string.go_next)
            },
            fontSize = getNonScaledSp(18),
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        // A null contentDescription marks the arrow as decorative, so accessibility services read
        // only the text label.
        Icon(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = null,
            modifier = Modifier.padding(start = 7.dp, end = 20.dp),
            tint = Color.White
        )
    }
}
