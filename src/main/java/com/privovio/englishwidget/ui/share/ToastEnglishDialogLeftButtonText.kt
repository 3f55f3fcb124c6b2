/*
 * Renders leftButtonText with BoldText in colorFF896335 at font size 17. As a RowScope extension,
 * it can only be called inside a Row's content.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

@Composable
internal fun RowScope.ToastEnglishDialogLeftButtonText(leftButtonText: String) {
    BoldText(
        text = leftButtonText,
        color = colorFF896335,
        fontSize = 17
    )
}
