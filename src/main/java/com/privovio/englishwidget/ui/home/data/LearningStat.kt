/*
 * Immutable value bundling an Int with a list of DailyLearnItem records; equality also compares
 * the list element by element.
 */
package com.privovio.englishwidget.ui.home.data

data class LearningStat(
    val continueAchieveDay: Int,
    val dailyLearnItems: List<DailyLearnItem>
)
