package com.privovio.englishwidget.ui.life.item

// Maps a list index to the key of the item at that index.
class CanHelpMemberItemsKeyLambda(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>
) : (Any?) -> Any? {
    /**
     * Non-Number input throws; a Double such as 2.7 truncates to index 2.
     */
    override fun invoke(value: Any?): Any? = invoke((value as Number).toInt())

    fun invoke(index: Int): Any? = key(items[index])
}
