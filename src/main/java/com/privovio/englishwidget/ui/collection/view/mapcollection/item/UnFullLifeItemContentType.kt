/*
 * Maps an index to contentType(items[index]); an out-of-range index throws from the list.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

internal class UnFullLifeItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
