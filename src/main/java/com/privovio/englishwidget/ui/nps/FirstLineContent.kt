/*
 * Draws one pre-measured text line centred across the box, in a canvas as tall as the text. The
 * drawBehind step paints the plain string twice with Android Paints: first a shadow copy 10 px
 * below the baseline, then a stroke copy on the baseline. The canvas's onDraw then paints the
 * styled layout on top of both. The height divides the layout's pixel height by density to get dp.
 */
package com.privovio.englishwidget.ui.nps

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class FirstLineContent(
    private val firstLineText: TextLayoutResult,
    private val layoutDensity: Density,
    private val firstLineShadow: Paint,
    private val firstLineStroke: Paint,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        Canvas(
            modifier = Modifier
                .height((firstLineText.size.height / layoutDensity.density).dp)
                .drawBehind {
                    // The x value centres the text. Box width in dp times density gives pixels,
                    // minus the text width, halved. For example, 360 dp at density 2 with 400 px
                    // of text gives (720 − 400) / 2 = 160.
                    drawContext.canvas.nativeCanvas.drawText(
                        firstLineText.layoutInput.text.text,
                        ((boxScope.maxWidth.value * layoutDensity.density) - firstLineText.size.width) / 2f,
                        firstLineText.firstBaseline + 10,
                        firstLineShadow
                    )
                    drawContext.canvas.nativeCanvas.drawText(
                        firstLineText.layoutInput.text.text,
                        ((boxScope.maxWidth.value * layoutDensity.density) - firstLineText.size.width) / 2f,
                        firstLineText.firstBaseline,
                        firstLineStroke
                    )
                },
            onDraw = {
                val right =
                    (boxScope.maxWidth.value * layoutDensity.density - firstLineText.size.width) / 2
                translate(right) {
                    // The same offset keeps the styled text lined up over the shadow and stroke
                    // copies.
                    drawText(firstLineText)
                }
            }
        )
    }
}
