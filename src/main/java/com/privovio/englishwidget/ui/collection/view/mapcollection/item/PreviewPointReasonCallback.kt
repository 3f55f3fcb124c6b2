/*
 * A file-private singleton callback taking a PointReasonType and doing nothing with it.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.point.PointReasonType

private object PreviewPointReasonCallback : (PointReasonType) -> Unit {
    override fun invoke(p1: PointReasonType) {}
}
