/*
 * Layout callback that writes the node's bounds in root coordinates, as a top-left and
 * bottom-right pair, into the state passed as myNoteTutorialOffset.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

private class NoteTutorialOffsetFirst(
    private val myNoteTutorialOffset: MutableState<Pair<Offset, Offset>>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // A node spanning x 10..110 and y 40..90 in the root stores (10, 40) to (110, 90).
        myNoteTutorialOffset.value =
            it.boundsInRoot().topLeft to it.boundsInRoot().bottomRight
    }
}
