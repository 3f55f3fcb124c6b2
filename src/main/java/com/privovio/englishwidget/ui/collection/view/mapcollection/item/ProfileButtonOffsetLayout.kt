package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import android.content.res.Resources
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
        val paddingPx = padding.value * Resources.getSystem().displayMetrics.density
        // Only the vertical edges move, by padding in pixels (20 at density 1): root bounds with top 100 and bottom
        // 150 give 80 and 170, so the reported height grows by 40. Left and right are unchanged.
        val rect = Rect(
            left = it.boundsInRoot().left,
            top = it.boundsInRoot().top - paddingPx,
            right = it.boundsInRoot().right,
            bottom = it.boundsInRoot().bottom + paddingPx
        )
        profileButtonOffset(
            rect.topLeft,
            rect.bottomRight
        )
    }
}
