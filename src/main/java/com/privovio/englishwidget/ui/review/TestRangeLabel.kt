/*
 * Builds the label content for a test range button: testRangeButtonContent wraps the private
 * TestRangeLabel in a RowScope lambda that callers hand to a button as its content.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.review.model.WrongWordTestRange
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Being private, this label is reached from other files only through the lambda returned by
 * testRangeButtonContent.
 */
@Composable
private fun RowScope.TestRangeLabel(range: WrongWordTestRange) {
    // The text comes from the range's textId string resource, with 5dp padding around it.
    Text(
        text = getString(range.textId),
        modifier = Modifier
            .padding(5.dp),
        fontSize = getNonScaledSp(20),
        fontWeight = FontWeight.W700,
        fontFamily = boldFontFamily,
    )
}

/**
 * 測驗範圍按鈕的內容
 */
internal fun testRangeButtonContent(range: WrongWordTestRange): @Composable RowScope.() -> Unit = {
    TestRangeLabel(range)
}
