/*
 * Turns a lazy-list index into a content type by fetching the item at that index and applying the
 * given function.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import com.privovio.englishwidget.ui.shield.ToastCheckItem

private class ToastCheckItemsContentType(
    private val contentType: (ToastCheckItem) -> Any?,
    private val items: List<ToastCheckItem>
) : (Int) -> Any? {
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
