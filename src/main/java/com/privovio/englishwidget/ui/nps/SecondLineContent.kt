/*
 * Renders the second text line centred across the box, in a canvas whose dp height is the layout's
 * pixel height divided by density. Behind the canvas content, two native drawText calls paint the
 * raw string with Android Paints: a shadow offset 10 px down, then a stroke on the true baseline.
 * onDraw then draws the full text layout last, so it sits above both copies.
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

internal class SecondLineContent(
    private val secondLineText: TextLayoutResult,
    private val layoutDensity: Density,
    private val secondLineShadow: Paint,
    private val secondLineStroke: Paint
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        Canvas(
            modifier = Modifier
                .height((secondLineText.size.height / layoutDensity.density).dp)
                .drawBehind {
                    // The x value is half of the pixel width left after the text. For example, 320
                    // dp at density 3 with 600 px of text gives (960 − 600) / 2 = 180. The y value
                    // is the baseline, moved down so the shadow falls below the text.
                    drawContext.canvas.nativeCanvas.drawText(
                        secondLineText.layoutInput.text.text,
                        ((boxScope.maxWidth.value * layoutDensity.density) - secondLineText.size.width) / 2f,
                        secondLineText.firstBaseline + 10,
                        secondLineShadow
                    )
                    // The stroke is drawn after the shadow, so it overlaps the shadow instead of
                    // sitting beneath it.
                    drawContext.canvas.nativeCanvas.drawText(
                        secondLineText.layoutInput.text.text,
                        ((boxScope.maxWidth.value * layoutDensity.density) - secondLineText.size.width) / 2f,
                        secondLineText.firstBaseline,
                        secondLineStroke
                    )
                },
            onDraw = {
                val right =
                    (boxScope.maxWidth.value * layoutDensity.density - secondLineText.size.width) / 2
                translate(right) {
                    // This is translated by the same centring offset as the copies, so all three
                    // layers line up.
                    drawText(secondLineText)

                }
            }
        )
    }
}
