/*
 * Strokes the grid in two passes over one DrawScope, horizontal lines first and then vertical
 * ones, all spaced by a single cell size taken from the canvas height.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB

// Draws a background grid: 18 rows of square cells across the full width.
object DrawGridLines : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Cell edge is height / 18 and columns counts whole cells across the width, so a 360 by
        // 500 canvas gives 20-unit cells and 25 columns.
        val cellSize: Float = drawScope.size.height.dp.value / 18
        val columns: Int = (drawScope.size.width.dp.value / cellSize).toInt()

        // Nineteen lines bound the 18 rows; i = 18 lands on the bottom edge.
        for (i in 0 until 19) {
            val y: Float = i * cellSize
            drawScope.drawLine(
                color = ColorFFFEF4DB,
                start = Offset(0f, y),
                end = Offset(drawScope.size.width.dp.value, y)
            )
        }

        // The inclusive range draws columns + 1 lines; a strip narrower than one cell at the right
        // edge gets no closing line.
        for (i in 0..columns) {
            val x: Float = i * cellSize
            drawScope.drawLine(
                color = ColorFFFEF4DB,
                start = Offset(x, 0f),
                end = Offset(x, drawScope.size.height.dp.value)
            )
        }
    }
}
