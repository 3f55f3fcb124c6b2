package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.dp

internal class ProfileButtonOffsetLayout(
    private val profileButtonOffset: (Offset, Offset) -> Unit
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Bounds in root, stretched by the padding value above and below
        val padding = 20.dp
        // Only the vertical edges move, by padding.value (20): root bounds with top 100 and bottom
        // 150 give 80 and 170, so the reported height grows by 40. Left and right are unchanged.
        val rect = Rect(
            left = it.boundsInRoot().left,
            top = it.boundsInRoot().top - padding.value,
            right = it.boundsInRoot().right,
            bottom = it.boundsInRoot().bottom + padding.value
        )
        profileButtonOffset(
            rect.topLeft,
            rect.bottomRight
        )
    }
}
