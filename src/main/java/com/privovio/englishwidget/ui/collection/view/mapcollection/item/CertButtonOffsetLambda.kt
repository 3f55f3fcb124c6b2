/*
 * Stores the reported corner offsets of the certificate button into shared Compose state, so any
 * reader of that state sees its latest bounds.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class CertButtonOffsetLambda(
    private val certButtonOffset: Ref.ObjectRef<MutableState<Pair<Offset, Offset>>>
) : Lambda<Unit>(2), Function2<Offset, Offset, Unit> {
    override fun invoke(topLeft: Offset, bottomRight: Offset) {
        // The ref's element is read on every call, so swapping the state held in the ref redirects
        // later writes.
        certButtonOffset.element.value = Pair(topLeft, bottomRight)
    }
}
