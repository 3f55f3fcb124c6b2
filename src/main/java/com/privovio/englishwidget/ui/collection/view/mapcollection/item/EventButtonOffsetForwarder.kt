/*
 * Passes both Offset arguments, unchanged and in the same order, to the callback given at
 * construction.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset

internal class EventButtonOffsetForwarder(
    private val eventButtonOffset: (Offset, Offset) -> Unit
) : (Offset, Offset) -> Unit {
    override fun invoke(p1: Offset, p2: Offset) {
        eventButtonOffset(p1, p2)
    }
}
