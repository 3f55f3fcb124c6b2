/*
 * Forwards a map dialog state unchanged to the prize callback, so it can be passed wherever a
 * one-argument function is expected.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class MapDialogLambda(
    private val onGetPrize: (MapDialog) -> Unit
) : Lambda<Unit>(1), Function1<MapDialog, Unit> {
    override fun invoke(mapDialogState: MapDialog) {
        onGetPrize(mapDialogState)
    }
}
