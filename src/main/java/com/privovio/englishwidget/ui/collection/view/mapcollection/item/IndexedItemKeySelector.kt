/*
 * Turns a two-argument key function into an index-only selector by reading the item at that index
 * from the held list.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection

private class IndexedItemKeySelector(
    private val key: (Int, MapCollection) -> Any,
    private val items: List<MapCollection>
) : (Int) -> Any {
    /**
     * An index outside items, such as 3 on a three-item list, throws.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
