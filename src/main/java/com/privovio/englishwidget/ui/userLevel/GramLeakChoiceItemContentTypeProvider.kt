/*
 * Maps a list index to a content type by applying the given function to that item. An index
 * outside the list throws.
 */
package com.privovio.englishwidget.ui.userLevel

class GramLeakChoiceItemContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
