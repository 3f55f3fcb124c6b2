/*
 * Offset callback that ignores both offsets it receives and does nothing.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset

internal object PreviewMapTopTabOffsetHandler : (Offset, Offset) -> Unit {
    override fun invoke(p1: Offset, p2: Offset) = Unit
}
