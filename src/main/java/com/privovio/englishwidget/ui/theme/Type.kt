/*
 * Defines the app's Typography and two extension styles for struck-through text that callers read
 * from a Typography instance.
 */
package com.privovio.englishwidget.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Only body1 is overridden, so every other text style keeps the Material default.
 */
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)

/** Struck-through text styles (0xFFF78664 and white) read as MaterialTheme.typography.lineThroughX. */
val Typography.lineThroughF78664: TextStyle
    get() = TextStyle(color = Color(0xfff78664), textDecoration = TextDecoration.LineThrough)

/**
 * Each read builds a new TextStyle that sets only color and line-through, so size and font come
 * from whatever style it is merged with.
 */
val Typography.lineThroughffffff: TextStyle
    get() = TextStyle(color = Color(0xffffffff), textDecoration = TextDecoration.LineThrough)
