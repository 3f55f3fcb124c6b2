/*
 * Passes each PointReasonType, unchanged, to the onGoEvent callback given at construction.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.point.PointReasonType

internal class PointReasonForwarderAlt(
    private val onGoEvent: (PointReasonType) -> Unit
) : (PointReasonType) -> Unit {
    override fun invoke(it: PointReasonType) {
        onGoEvent(it)
    }
}
