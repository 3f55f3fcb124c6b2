package com.privovio.englishwidget.ui.grade.item

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.ScaleFactor

internal class GradeListItemLayerBlock(
    private val pageOffset: Float,
    private val scaleFactor: ScaleFactor
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            translationX = pageOffset * scaleFactor.scaleX * 100f
            scaleX = scaleFactor.scaleX
            // translationX uses the given scale factor rather than the layer's current
            // scale; at 1f, an offset of 0.5 moves 50 px.
            scaleY = scaleFactor.scaleY
        }
    }
}
