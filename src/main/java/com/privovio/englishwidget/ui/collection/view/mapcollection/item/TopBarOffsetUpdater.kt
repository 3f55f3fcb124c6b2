/*
 * Layout callback for the top bar: it converts the bar's bottom edge to Dp as its on-screen height
 * and stores the bar's root-relative bounds as a corner pair.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class TopBarOffsetUpdater(
    private val density: Density,
    private val topBarOffset: MutableState<Pair<Offset, Offset>>,
    private val topBarScreenHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        val originSize = it.boundsInRoot()
        topBarScreenHeight.value =
            density.run {
                // The bottom edge, not the height, is used, so space above the bar counts; at
                // density 2.0 a bottom of 120px gives 60.dp.
                originSize.bottom.toDp()
            }
        topBarOffset.value = it.boundsInRoot().topLeft to it.boundsInRoot().bottomRight
    }
}
