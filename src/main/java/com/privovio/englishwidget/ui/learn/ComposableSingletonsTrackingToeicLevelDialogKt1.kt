/*
 * Supplies the content for a row-scoped button. It is one Text showing the my_learning_plan
 * string, weight 700 in boldFontFamily, sized with nonScaledSp and padded 14dp top and bottom.
 */
package com.privovio.englishwidget.ui.learn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Its lambda1 is what the lambda_1 holder wraps, so the label is built once and shared wherever
 * that holder is used.
 */
internal object ComposableSingletonsTrackingToeicLevelDialogKt1 {

    // Button content showing the "my learning plan" label
    val lambda1: @Composable RowScope.() -> Unit = { Text(modifier = Modifier.padding(vertical = 14.dp), text = getString(R.string.my_learning_plan), fontWeight = FontWeight.W700, fontFamily = boldFontFamily, fontSize = 17.nonScaledSp) }
}
