/*
 * Draws rightButtonText through BoldText in colorFF896335 at size 17. Its RowScope receiver limits
 * calls to a Row's content lambda.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

@Composable
internal fun RowScope.ToastEnglishDialogRightButtonText(rightButtonText: String) {
    BoldText(
        text = rightButtonText,
        color = colorFF896335,
        fontSize = 17
    )
}
