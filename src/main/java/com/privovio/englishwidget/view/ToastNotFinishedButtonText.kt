/*
 * Defines reusable button content: a single fixed label, bold, centred, padded and limited to one
 * line.
 */
package com.privovio.englishwidget.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * The RowScope receiver lets this lambda be passed straight to content slots such as Button's; the
 * text is a fixed Unicode-escaped string with a fixed size of 14 set through getNonScaledSp.
 */
val toastNotFinishedButtonText: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = "\u7e7c\u7e8c\u5b8c\u6210",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            fontSize = 14.getNonScaledSp(),
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
