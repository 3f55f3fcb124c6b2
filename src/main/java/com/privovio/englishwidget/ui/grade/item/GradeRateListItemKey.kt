/*
 * Keys each rate row by its index alone, ignoring the rate.
 */
package com.privovio.englishwidget.ui.grade.item

import com.privovio.englishwidget.model.grade.Rate

private object GradeRateListItemKey : Function2<Int, Rate, Any> {
    override fun invoke(index: Int, rate: Rate): Any = index
}
