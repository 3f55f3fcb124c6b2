package com.privovio.englishwidget.ui.life.item

// Maps a list index to the content type of the item at that index.
class CanHelpMemberItemsContentTypeLambda(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : (Any?) -> Any? {
    /**
     * Input must be a Number; a fraction like 2.7 becomes 2.
     */
    override fun invoke(value: Any?): Any? = invoke((value as Number).toInt())

    /**
     * An index outside items' bounds makes List.get throw.
     */
    fun invoke(index: Int): Any? = contentType(items[index])
}
