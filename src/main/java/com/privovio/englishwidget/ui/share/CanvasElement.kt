/*
 * Draws a tilted banner, a filled rectangle with text on it, by rotating both about the Canvas
 * centre; a preview renders it at 50dp height.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335

@Composable
fun Flag(
    modifier: Modifier,
    text: String,
    color: Color,
    textStyle: TextStyle,
    textColor: Color
) {
    // Kept across recompositions so the draw block can measure the text each time it runs.
    val textMeasure = rememberTextMeasurer()
    Canvas(
        modifier = modifier
    ) {
        // Passed as degrees; the negative value tilts the banner counterclockwise around the
        // centre.
        val rotateRad = -22f
        // Always zero, since center.x is half the width, so the banner starts at the canvas's left
        // edge.
        val left = center.x - size.width / 2f
        // In raw pixels, a 100px-tall canvas gives top = 50 - 50 - 130 = -130, above the canvas.
        val top = center.y - size.height / 2f - 130f

        // 以畫布中心旋轉後畫出斜向的旗幟與文字
        rotate(degrees = rotateRad) {
            // Width and height are in dp, converted to pixels, unlike the pixel offsets above.
            drawRect(
                color = color,
                topLeft = Offset(x = left, y = top),
                size = Size(width = 140f.dp.toPx(), height = 22f.dp.toPx())
            )
            val layout = textMeasure.measure(
                text = AnnotatedString(text),
                style = textStyle
            )
            // Placed 90 pixels right of the rectangle's left edge, sharing its top.
            drawText(
                textLayoutResult = layout,
                color = textColor,
                topLeft = Offset(x = left + 90f, top)
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun PreviewFlag() {
    Flag(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        text = "aaaaaaaa",
        color = colorFF896335,
        textStyle = TextStyle(
            fontSize = 15.getNonScaledSp(),
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.W700
        ),
        textColor = Color.White
    )
}
