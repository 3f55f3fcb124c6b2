/*
 * Invokes the wrapped single-word action as is, behaving the same as the card variant.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

/**
 * 從列表情境進來的。
 *
 * @property showSingleWordFragment Lambda介面
 */
class ShowSingleWordFromList(
    private val showSingleWordFragment: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showSingleWordFragment()
    }
}
