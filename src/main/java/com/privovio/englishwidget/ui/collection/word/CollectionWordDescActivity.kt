package com.privovio.englishwidget.ui.collection.word

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.regularFontFamily

/**
 * 準備測驗 bottom sheet
 */
@Composable
private fun ShowReadyTestBottomSheet(
    itemName: String,
    onTestClick: () -> Unit,
    onContinueClick: () -> Unit
) {
    // Spacing between children comes from each child's own padding, not from a Column arrangement.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // These span styles override the W700 bold defaults of the Text that shows them. The fixed
        // prefix renders at W500 regular and only itemName stays bold. An empty itemName leaves
        // just the prefix.
        val description = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.W500, fontFamily = regularFontFamily)) {
                append(getString(R.string.all_right_to_obtain))
            }
            withStyle(SpanStyle(fontWeight = FontWeight.W700, fontFamily = boldFontFamily)) {
                append(itemName)
            }
        }
        Text(
            text = getString(R.string.vocab_quiz_ready),
            modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
            color = colorFF563C1C,
            fontSize = 21.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        Text(
            text = description,
            modifier = Modifier.padding(bottom = 20.dp),
            color = colorFF555555,
            fontSize = 15.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
        // The vertical 15dp puts 15dp above this button and 15dp below it. Because the next button
        // adds only bottom padding, the gap between the two buttons is exactly 15dp.
        Button(
            onClick = { onTestClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp, vertical = 15.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = getString(R.string.vocab_quiz_start),
                color = Color.White,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        }
        // Same shape and colors as the start button. Its 25dp bottom padding is the sheet's bottom
        // margin.
        Button(
            onClick = { onContinueClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 45.dp, end = 45.dp, bottom = 25.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = getString(R.string.vocab_quiz_continue),
                color = Color.White,
                fontSize = 17.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        }
    }
}
