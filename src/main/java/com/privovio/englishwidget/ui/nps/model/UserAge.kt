/*
 * Age brackets, each holding a string resource id for its display label, declared in order from
 * youngest to oldest bracket.
 */
package com.privovio.englishwidget.ui.nps.model

import com.privovio.englishwidget.R

enum class UserAge(
    val textId: Int
) {
    LowerEighteen(R.string.under_18),
    BetweenNineteenAndThirty(R.string.age_group_19_30),
    BetweenThirtyOneAndForty(R.string.age_group_31_40),
    BetweenFortyOneAndFifty(R.string.age_group_41_50),
    HigherFiftyOne(R.string.age_group_51_above)
}
