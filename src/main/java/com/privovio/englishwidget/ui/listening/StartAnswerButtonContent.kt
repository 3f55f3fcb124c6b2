/*
 * Composable content of the start-answer button: a bold label followed by a white right-arrow
 * icon. Both are placed in the caller's Row.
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
 *
 * 開始聽寫按鈕的內容
 * */
internal class StartAnswerButtonContent(
    private val fragment : ListeningFragment
) {
    /**
     * This is a RowScope extension declared inside the class. It can only be called from a Row
     * content lambda where a StartAnswerButtonContent is also in scope as receiver.
     */
    @Composable
    fun RowScope.Content(){
        // The label comes from the fragment's string resources. The padding, 60 dp before the text
        // and 55 dp after the icon, sets the horizontal room around the label.
        Text(
            modifier = Modifier.padding(start = 60.dp, end = 5.dp, top = 13.dp, bottom = 13.dp),
            text = fragment.getString(R.string.start_answer),
            fontSize = 18.getNonScaledSp(),
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        // contentDescription is null, so accessibility services treat the arrow as decorative and
        // only the label is announced.
        Icon(
            modifier = Modifier.padding(start = 8.dp, end = 55.dp),
            painter = painterResource(id = R.drawable.ic_right_arrow),
            tint = Color.White ,
            contentDescription = null
        )
    }
}
