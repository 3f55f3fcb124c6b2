package com.privovio.englishwidget.ui.collection.view.mapcollection.item

/**
 * Maps a list index to the key of the item at that index.
 *
 * */
internal class UnFullLifeItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
