/*
 * Draws a square grid over the whole draw area: the height is split into 30 equal rows, that row
 * height is reused as the column width, and then horizontal and vertical lines are drawn in one
 * light colour.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import kotlin.Unit

/**
 * 克漏字頁面背景格線繪製器
 */
internal object ClozeLineGridDrawer : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val lineHeight = 30

        // Example: a 600px-tall area gives a unitHeight of 20, so the horizontal lines fall at y =
        // 0, 20, …, 600.
        val unitHeight = drawScope.size.height / lineHeight
        val unitWidth = unitHeight

        val countHeight = lineHeight
        // The count is truncated. A 430px width with a unit of 20 gives 21, so the last vertical
        // line sits at x = 420 and the leftover 10px gets no closing line.
        val countWidth = (drawScope.size.width / unitWidth).toInt()

        // The inclusive range draws countHeight + 1 lines, which covers both the top and the
        // bottom edge.
        for (i in 0..countHeight) {
            drawScope.drawLine(
                color = colorFFFEF4DB,
                start = Offset(
                    x = 0f,
                    y = i * unitHeight
                ),
                end = Offset(
                    x = drawScope.size.width,
                    y = i * unitHeight
                ),
                strokeWidth = 2.dp.value
            )
        }

        for (j in 0..countWidth) {
            drawScope.drawLine(
                color = colorFFFEF4DB,
                start = Offset(
                    x = j * unitWidth,
                    y = 0f
                ),
                end = Offset(
                    x = j * unitWidth,
                    y = drawScope.size.height
                ),
                strokeWidth = 2.dp.value
            )
        }
    }
}
