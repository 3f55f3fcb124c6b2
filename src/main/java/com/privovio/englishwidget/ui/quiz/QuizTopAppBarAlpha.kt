/*
 * Copies a Float state into a graphics layer's alpha; the state is read inside the layer block, so
 * a change updates the layer.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class QuizTopAppBarAlpha(
    private val minusLifeFloat: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = minusLifeFloat.value
    }
}
