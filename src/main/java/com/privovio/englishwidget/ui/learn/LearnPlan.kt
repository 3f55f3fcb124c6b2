/*
 * Bundles a continueDay count with the daily learning items shown for one plan row.
 */
package com.privovio.englishwidget.ui.learn

import com.privovio.englishwidget.ui.home.data.DailyLearnItem

data class LearnPlan(
    val continueDay: Int,
    val dailyLearnItems: List<DailyLearnItem>
)
