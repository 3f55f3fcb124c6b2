/*
 * Callback that writes a toast's end offset and size into the shared holder's state, replacing the
 * previous pair. It then writes a debug log of the holder's current element.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

import com.socks.library.KLog

import kotlin.jvm.internal.Ref

private class MapCollectionTopToastOffsetSetter(
    private val topToastOffset: Ref.ObjectRef<MutableState<Pair<Offset, Offset>>>
) : (Offset, Offset) -> Unit {
    override fun invoke(endOffset: Offset, size: Offset) {
        topToastOffset.element.value = Pair(endOffset, size)
        KLog.d(
            "Tobin",
            "topToastOffset${topToastOffset.element}"
        )
    }
}
