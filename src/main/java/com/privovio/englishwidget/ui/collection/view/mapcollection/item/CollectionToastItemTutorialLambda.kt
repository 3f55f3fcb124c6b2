/*
 * Measures a laid-out item in root coordinates and, while progressing, stores a highlight
 * rectangle in state and reports its corners to a callback. When no toast tutorial is pending, the
 * rectangle is an enlarged square; otherwise it is the item's own bounds.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CollectionToastItemTutorialLambda(
    private val isProgressing: Boolean,
    private val needShowToastTutorial: Boolean,
    private val setTutorialOffset: (Offset, Offset) -> Unit,
    private val tutorialOffset: MutableState<Pair<Offset, Offset>>
) : Lambda<Unit>(1), Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        val childBounds = it.boundsInRoot()
        if (isProgressing) {
            tutorialOffset.value = if (needShowToastTutorial.not()) {
                // Square highlight area slightly wider than the item, shifted down
                val rectSize =
                    (childBounds.right - childBounds.left).plus(30f)
                // Example: a 100 px wide item at left 40, top 500 gives rectSize 130, left 25, top
                // 500 - 65 + 60 = 495, bottom right (155, 625). The half size is truncated to an
                // Int.
                val leftOffset = childBounds.left - 15f
                val topOffset =
                    childBounds.top - (rectSize / 2).toInt() + 60.dp.value.toInt()
                Pair(
                    Offset(
                        leftOffset,
                        topOffset
                    ),
                    Offset(
                        leftOffset + rectSize,
                        topOffset + rectSize
                    )
                )
            } else {
                Pair(childBounds.topLeft, childBounds.bottomRight)
            }
            // This reads back the value just written, so the state must be assigned first.
            setTutorialOffset(tutorialOffset.value.first, tutorialOffset.value.second)
        }
    }
}
