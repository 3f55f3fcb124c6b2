package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

@Composable
fun CarInformationItem(
    context: Context,
    parentWidth: Float,
    canvasSize: DpSize,
    textLayoutResult: TextLayoutResult,
    titleWidth: Int,
    density: Float,
    textColor: Color,
    chatBoxBorderColor: Color = colorFFDDAF78,
    chatBoxBackgroundColor: Color = Color.White,
    titleText: String
) {
    val font = ResourcesCompat.getFont(context, R.font.gen_jyuu_gothic_p_bold)
    // Outlined title text, drawn underneath the filled one
    val textPaintStroke = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        style = android.graphics.Paint.Style.STROKE
        // Framework Paint sizes are raw pixels, so the title does not scale with density.
        textSize = 44f
        color = android.graphics.Color.WHITE
        // Half of the 12px stroke lies outside each glyph edge.
        strokeWidth = 12f
        strokeMiter = 10f
        strokeJoin = android.graphics.Paint.Join.ROUND
        typeface = font
    }
    val textPaint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        style = android.graphics.Paint.Style.FILL
        textSize = 44f
        color = textColor.toArgb()
        typeface = font
    }

    Canvas(
        modifier = Modifier
            .size(canvasSize)
            .padding(2.dp)
    ) {
        // Rounded speech bubble with a tail pointing down at the centre
        val path = Path().apply {
            // Left end cap: half of a 40x35dp oval, swept from the bottom round to the top.
            arcTo(Rect(Offset.Zero, Size(40.dp.toPx(), 35.dp.toPx())), 90f, 180f, false)
            lineTo(size.width - 40.dp.toPx(), 0f)
            arcTo(
                Rect(Offset(size.width - 40.dp.toPx(), 0f), Size(40.dp.toPx(), 35.dp.toPx())),
                270f,
                180f,
                false
            )
            // The tail starts on the bubble's 35dp bottom edge and narrows to a point at the
            // canvas bottom.
            lineTo(size.width / 2 + 7.dp.toPx(), 35.dp.toPx())
            lineTo(size.width / 2, size.height)
            lineTo(size.width / 2 - 7.dp.toPx(), 35.dp.toPx())
            close()
        }
        val borderPath = Path().apply {
            arcTo(Rect(Offset.Zero, Size(40.dp.toPx(), 35.dp.toPx())), 90f, 180f, false)
            lineTo(size.width - 40.dp.toPx(), 0f)
            arcTo(
                Rect(Offset(size.width - 40.dp.toPx(), 0f), Size(40.dp.toPx(), 35.dp.toPx())),
                270f,
                180f,
                false
            )
            lineTo(size.width / 2 + 7.dp.toPx(), 35.dp.toPx())
            lineTo(size.width / 2, size.height)
            lineTo(size.width / 2 - 7.dp.toPx(), 35.dp.toPx())
            close()
        }

        // drawText takes y as the baseline, so a baseline at 0 lifted by 25px puts the title above
        // the canvas top.
        translate(0f, -25f) {
            drawIntoCanvas { canvas ->
                val titleX = -(parentWidth - titleWidth) / 2
                // The stroke pass must come before the fill pass, or the 12px white outline would
                // cover the coloured glyphs.
                canvas.nativeCanvas.drawText(titleText, titleX, 0f, textPaintStroke)
                canvas.nativeCanvas.drawText(titleText, titleX, 0f, textPaint)
            }
        }

        // Filling with white first keeps a translucent chatBoxBackgroundColor from showing
        // whatever lies behind the canvas.
        drawPath(path, Color.White, style = Fill)
        drawPath(path, chatBoxBackgroundColor, style = Fill)
        drawPath(
            borderPath,
            chatBoxBorderColor.copy(alpha = 0.7f),
            style = Stroke(width = 8f, pathEffect = PathEffect.cornerPathEffect(10f))
        )

        val textX = (size.width - textLayoutResult.size.width) / 2
        val textY = (size.height - textLayoutResult.size.height) / 2 / density
        translate(textX, textY) {
            drawText(textLayoutResult)
        }
    }
}
