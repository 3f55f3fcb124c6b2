/*
 * Accepts a pair of offsets and does nothing, for callers that must pass a bounds handler but need
 * no result.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object JumpLevelItemIgnoreLambda : Lambda<Unit>(1), Function1<Pair<Offset, Offset>, Unit> {
    override fun invoke(it: Pair<Offset, Offset>) {
        // ignore
    }
}
