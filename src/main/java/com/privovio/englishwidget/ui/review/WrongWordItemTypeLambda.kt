package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.WrongWord

/**
 * Content type for the wrong word list items; every item has the default (null) type.
 */
internal class WrongWordItemTypeLambda(
    private val items: List<WrongWord>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading items[index] makes an out-of-range index throw instead of returning null.
        items[index]
        return null
    }
}
