/*
 * Reads a laid-out node's bounds and reports their top-left and bottom-right corners to the
 * callback given at construction, with no padding added.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class MapTopBarButtonOffsetLayout(
    private val buttonOffset: (Offset, Offset) -> Unit
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Pixel bounds measured relative to the root of the layout, not to the parent.
        val bounds = it.boundsInRoot()
        bounds.topLeft to bounds.bottomRight
        val topLeft = bounds.topLeft
        val bottomRight = bounds.bottomRight
        // The order is top-left first, then bottom-right, as the callback receives it.
        buttonOffset(topLeft, bottomRight)
    }
}
