/*
 * Turns an index into a key by passing the index and its list item to key.
 */
package com.privovio.englishwidget.ui.review

class WrongWordKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
