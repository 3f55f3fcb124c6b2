/*
 * Gives every rate row a null content type, after first indexing into the list.
 */
package com.privovio.englishwidget.ui.grade.item

import com.privovio.englishwidget.model.grade.Rate

private class GradeRateItemsContentTypeLambda(
    private val items: List<Rate>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
