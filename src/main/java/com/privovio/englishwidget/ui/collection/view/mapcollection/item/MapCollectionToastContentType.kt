/*
 * Maps a list index to a key: it reads the item at that index, throwing when out of range, and
 * always returns null.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection

class MapCollectionToastContentType(
    val items: List<MapCollection>
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        items[it]
        return null
    }
}
