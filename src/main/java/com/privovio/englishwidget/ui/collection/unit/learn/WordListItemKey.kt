/*
 * Builds a key for each list index by passing the index and the item at that index to the key
 * function.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

private class WordListItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws before the key function runs.
        return key(index, items[index])
    }
}
