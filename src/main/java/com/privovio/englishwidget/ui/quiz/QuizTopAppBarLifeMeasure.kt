/*
 * Converts a node's layout coordinates into its window-relative top-left offset and pixel size,
 * then hands both to one callback, which QuizScreenLifeUpdate's signature matches.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize

private class QuizTopAppBarLifeMeasure(
    private val setLifeOffsetAndSize: (Offset, IntSize) -> Unit
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinate: LayoutCoordinates) {
        setLifeOffsetAndSize(
            coordinate.positionInWindow(),
            coordinate.size
        )
    }
}
