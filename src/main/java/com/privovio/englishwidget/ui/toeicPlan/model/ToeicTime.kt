/*
 * Offers the study-length choices, each with a string resource for its label and its length in
 * months.
 */
package com.privovio.englishwidget.ui.toeicPlan.model

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class ToeicTime(
    @StringRes val titleId: Int,
    val month: Int,
) {
    TwoMonth(
        R.string.two_months_duration, 2
    ),
    ThreeMonth(
        R.string.three_months_duration, 3
    ),
    SixMonth(
        R.string.six_months_duration, 6
    ),
    /**
     * One year is stored as 12, so month always counts whole months.
     */
    OneYear(
        R.string.one_year_duration, 12
    )
}
