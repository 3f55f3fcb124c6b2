/*
 * Builds each row key by passing the index and its rate to the given key function.
 */
package com.privovio.englishwidget.ui.grade.item

import com.privovio.englishwidget.model.grade.Rate

private class GradeRateItemsKeyLambda(
    private val key: Function2<Int, Rate, Any>,
    private val items: List<Rate>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
