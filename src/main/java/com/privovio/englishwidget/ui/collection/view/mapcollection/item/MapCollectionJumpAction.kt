/*
 * Wraps a jump callback so that it is bound to one MapCollection.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection

private class MapCollectionJumpAction(
    private val onJumpClick: (MapCollection) -> Unit,
    private val mapCollection: MapCollection
) : (MapCollection) -> Unit {
    /**
     * The collection argument is ignored; onJumpClick always receives the mapCollection given at
     * construction.
     */
    override fun invoke(collection: MapCollection) {
        onJumpClick.invoke(mapCollection)
    }
}
