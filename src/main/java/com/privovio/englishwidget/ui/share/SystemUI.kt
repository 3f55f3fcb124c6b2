/*
 * Colors both system bars through Accompanist's controller, defaulting to ColorFFFEF4DB, and
 * repeats the call on every recomposition of this composable.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun SetSystemBarColor(color: Color = ColorFFFEF4DB) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(
        color = color
    )
}
