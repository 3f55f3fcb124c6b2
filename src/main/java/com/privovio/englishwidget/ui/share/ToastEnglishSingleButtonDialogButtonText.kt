/*
 * Shows buttonText in BoldText with colorFF896335 at font size 17. Its RowScope receiver means it
 * must be called from within a Row.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

@Composable
internal fun RowScope.ToastEnglishSingleButtonDialogButtonText(buttonText: String) {
    BoldText(
        text = buttonText,
        color = colorFF896335,
        fontSize = 17
    )
}
