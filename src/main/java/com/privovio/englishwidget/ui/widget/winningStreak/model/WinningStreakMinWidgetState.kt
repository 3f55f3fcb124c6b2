/*
 * Smaller widget's data: only today's type and the day count, with no per-day list.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.model

import com.privovio.englishwidget.model.winningStreak.AchieveType

data class WinningStreakMinWidgetState(
    val todayType:AchieveType,
    val winDay:Int
)
