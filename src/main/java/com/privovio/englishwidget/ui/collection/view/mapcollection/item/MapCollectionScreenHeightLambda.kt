/*
 * Records a measured layout's height into shared state, converted from pixels to Dp with the given
 * density.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class MapCollectionScreenHeightLambda(
    private val density: Density,
    private val pagerScreenHeight: MutableState<Dp>
) : Lambda<Unit>(1), Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        pagerScreenHeight.value = with(density) {
            // For example, a height of 1200 px at density 3 gives 400.dp.
            it.size.height.toDp()
        }
    }
}
