package com.privovio.englishwidget.utils

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.privovio.tools_android.extension.spToPx

/**
 * return the style of stroke width as native Paint, use "textSize" with SP to get the PX.
 */
fun getNativePaintStrokeWithTextSize(
    newTextSize: Int,
    newColor: Color,
    newTypeface: Typeface
): Paint {
    // This is the framework Paint behind a Compose Paint, for native canvas text drawing.
    return androidx.compose.ui.graphics.Paint()
        .asFrameworkPaint()
        .apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // newTextSize is in sp and is converted here, so the text follows the device's sp
            // scaling.
            textSize = newTextSize.spToPx()
            color = newColor.toArgb()
            // The stroke width is a fixed 23 px, whatever the text size.
            strokeWidth = 23f
            strokeMiter = 10f
            strokeJoin = Paint.Join.ROUND
            typeface = newTypeface
        }
}
