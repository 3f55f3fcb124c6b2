package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlin.Pair

/**
 * Draws a dashed rounded outline cut to its lower part, then a tinted flag icon and the label,
 * both centred. Reports the canvas bounds through flagPosition after placement.
 */
@Composable
private fun CollectionFlagItem(
    modifier: Modifier = Modifier,
    flagText: String,
    color: Color,
    flagLineColor: Color,
    flagPosition: (Pair<Offset, Offset>) -> Unit
) {
    val levelFlagPainter = painterResource(R.drawable.ic_collection_level)
    val textMeasurer = rememberTextMeasurer()
    // Measured outside the draw block so the text size is known for centring.
    val flagLevelTextLayoutResult =
        textMeasurer.measure(
            text = AnnotatedString(text = flagText),
            style = TextStyle(
                color = colorFF896335,
                fontSize = 14.nonScaledSp,
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
        )
    val strokeSize = 2.dp
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(47.dp)
            .onPlaced(
                remember<(LayoutCoordinates) -> Unit>(flagPosition) {
                    {
                        // Bounds are in root coordinates and sent as a top-left and bottom-right
                        // pair; the callback runs on each placement.
                        val rect = it.boundsInRoot()
                        flagPosition.invoke(Pair(rect.topLeft, rect.bottomRight))
                    }
                }
            ),
        onDraw = {
            // Only the lower part of the dashed outline stays visible
            clipRect(
                left = 0f,
                top = size.height / 4,
                right = size.width,
                bottom = size.height,
                clipOp = ClipOp.Intersect
            ) {
                // The rect covers the top half of the canvas and the clip starts at a quarter, so
                // only its lower half shows. At 47dp tall, the rect ends at 23.5dp and shows from
                // 11.75dp. Dashes and gaps both equal the stroke width, 2dp each.
                this.drawRoundRect(
                    color = flagLineColor.copy(alpha = 0.3f),
                    size = Size(width = size.width, height = size.height / 2),
                    topLeft = Offset.Zero,
                    cornerRadius = CornerRadius(x = 40.dp.toPx(), y = 40.dp.toPx()),
                    style = Stroke(
                        width = strokeSize.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(
                                strokeSize.toPx(),
                                strokeSize.toPx()
                            )
                        )
                    )
                )
            }
            val flagImageSize = levelFlagPainter.intrinsicSize
            with(levelFlagPainter) {
                // Centres by intrinsic size; a 300px wide canvas with a 24px icon gives left 138.
                translate(
                    left = (size.width - flagImageSize.width) / 2,
                    top = (size.height - flagImageSize.height) / 2
                ) {
                    // The tint replaces the icon's own colours with color.
                    draw(
                        size = flagImageSize,
                        colorFilter = ColorFilter.tint(
                            color = color
                        )
                    )
                }
            }
            val textOffset = Offset(
                x = (size.width - flagLevelTextLayoutResult.size.width) / 2,
                y = (size.height - flagLevelTextLayoutResult.size.height) / 2
            )
            translate(
                left = textOffset.x,
                top = textOffset.y
            ) {
                // Drawn after the flag so the label sits on top of it.
                drawText(
                    textLayoutResult = flagLevelTextLayoutResult
                )
            }
        }
    )
}
