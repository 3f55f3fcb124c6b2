/*
 * Passes the given point reason type unchanged to the onGoEvent callback and does nothing else.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.point.PointReasonType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class PointReasonLambda(
    private val onGoEvent: (PointReasonType) -> Unit
) : Lambda<Unit>(1), Function1<PointReasonType, Unit> {
    override fun invoke(it: PointReasonType) {
        onGoEvent(it)
    }
}
