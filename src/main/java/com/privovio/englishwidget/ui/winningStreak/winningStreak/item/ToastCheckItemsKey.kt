/*
 * Turns a lazy-list index into a key by applying the key function to the item at that index.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import com.privovio.englishwidget.ui.shield.ToastCheckItem

private class ToastCheckItemsKey(
    private val key: (ToastCheckItem) -> Any,
    private val items: List<ToastCheckItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
