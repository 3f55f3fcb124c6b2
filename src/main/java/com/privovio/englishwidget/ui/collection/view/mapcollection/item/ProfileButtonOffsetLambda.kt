/*
 * Relays the profile button's corner offsets to a callback, keeping the order of top-left first
 * and bottom-right second.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ProfileButtonOffsetLambda(
    private val profileButtonOffset: (Offset, Offset) -> Unit
) : Lambda<Unit>(2), Function2<Offset, Offset, Unit> {
    override fun invoke(topLeft: Offset, bottomRight: Offset) {
        profileButtonOffset(topLeft, bottomRight)
    }
}
