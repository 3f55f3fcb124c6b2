/*
 * Keeps composable lambdas as top-level values, so each screen slot reuses one instance instead of
 * building a new lambda on every call.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF896335

internal val winningStreakWidgetTitleItemLambda: @Composable LazyItemScope.() -> Unit = {
    WinningStreakWidgetTitleItem()
}

internal val desktopWidgetTextLambda: @Composable () -> Unit = {
    BoldText(text = getString(R.string.desktop_widget), color = ColorFF896335, fontSize = 21)
}
/**
 * Both add-to-home lambdas render the same white bold text at size 17; their RowScope receivers
 * let them sit directly inside a Row's content.
 */
internal val addToHomeTextLambda3: @Composable RowScope.() -> Unit = {
    BoldText(text = getString(R.string.add_to_home), color = Color.White, fontSize = 17)
}

internal val addToHomeTextLambda4: @Composable RowScope.() -> Unit = {
    BoldText(text = getString(R.string.add_to_home), color = Color.White, fontSize = 17)
}
