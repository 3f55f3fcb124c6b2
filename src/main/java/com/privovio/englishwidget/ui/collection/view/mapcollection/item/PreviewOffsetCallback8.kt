/*
 * A file-private singleton callback taking two Offset values and ignoring both.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset

private object PreviewOffsetCallback8 : (Offset, Offset) -> Unit {
    override fun invoke(p1: Offset, p2: Offset) {}
}
