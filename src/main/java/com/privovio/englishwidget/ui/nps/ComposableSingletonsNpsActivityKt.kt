/*
 * Holds two composable lambdas as fields of a single object, so each one is built once and the
 * same instance is reused on every composition. Each draws one feedback prompt from a string
 * resource with the same colour, a size of getNonScaledSp(17), the bold font family and weight
 * 500.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.getBoldFontFamily

internal object ComposableSingletonsNpsActivityKt {
    internal val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = getString(R.string.best_feature_feedback),
            color = Color(0xFFD9D9D9),
            fontSize = getNonScaledSp(17),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight(500),
        )
    }
    /**
     * This matches lambda-1 except for its string resource, so a style change made to only one of
     * them will leave the two prompts looking different.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = getString(R.string.suggestion_feedback),
            color = Color(0xFFD9D9D9),
            fontSize = getNonScaledSp(17),
            fontFamily = getBoldFontFamily(),
            fontWeight = FontWeight(500),
        )
    }
}
