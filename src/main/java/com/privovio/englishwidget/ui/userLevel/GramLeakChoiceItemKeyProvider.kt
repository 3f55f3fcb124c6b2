/*
 * Maps an index to an item key by applying the key function to items[index]. An index outside the
 * list throws.
 */
package com.privovio.englishwidget.ui.userLevel

/**
 * 建立唯一Id
 */
class GramLeakChoiceItemKeyProvider(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : ((Int) -> Any){
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
