/*
 * Hands each MapDialog it receives, unchanged, to the onGetPrize callback held since construction.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog

internal class MapDialogPrizeForwarderAlt(
    private val onGetPrize: (MapDialog) -> Unit
) : (MapDialog) -> Unit {
    override fun invoke(it: MapDialog) {
        onGetPrize(it)
    }
}
