/*
 * Holds the right button's label and draws it as bold text in the colorFF896335 theme colour at
 * font size 17, through a composable that is called inside a Row's scope.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * 右邊 button 的文字
 */
internal class ToastEnglishDialogRightText(
    private val rightButtonText: String
) {
    @Composable
    operator fun RowScope.invoke() {
        BoldText(
            text = rightButtonText,
            color = colorFF896335,
            fontSize = 17
        )
    }
}
