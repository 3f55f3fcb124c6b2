/*
 * Defines three composable lambdas as top-level values so they can be reused without being
 * rebuilt. One is an empty box that fills the space it is given. The other two are bold button
 * labels that take a RowScope receiver.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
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

/**
 * Draws nothing visible and fills all available space, so it can stand in as a spacer or
 * placeholder.
 */
internal val collectionWordDescFillerBox: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
    )
}
/**
 * The RowScope receiver matches the content slot of Material buttons. Its 13.dp vertical padding
 * and 20 size set the button height.
 */
internal val startTestButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = getString(R.string.start_test),
        modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = 13.dp,
        ),
        fontSize = 20.getNonScaledSp(),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFontFamily,
    )
}
/**
 * Uses the same padding and font as the start-test label, so buttons showing either label render
 * at matching height.
 */
internal val continueMemorizingButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = getString(R.string.continue_memorizing_intent),
        modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = 13.dp,
        ),
        fontSize = 20.getNonScaledSp(),
        fontWeight = FontWeight.Bold,
        fontFamily = boldFontFamily,
    )
}
