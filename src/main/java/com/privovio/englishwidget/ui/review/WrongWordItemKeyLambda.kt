package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Maps a list index to the item key produced by [key] for that index and item.
 */
internal class WrongWordItemKeyLambda(
    private val key: (Int, WrongWord) -> Any,
    private val items: List<WrongWord>
) : (Int) -> Any {
    /**
     * Index must be within items, or the lookup throws before key runs.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
