/*
 * Immutable data for the large streak widget: per-day entries, today's type and a day count.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.model

import com.privovio.englishwidget.model.winningStreak.AchieveType

data class WinningStreakBigWidgetState(
        val winningStreaks:List<WidgetDailyWinningStreak>,
        val todayType:AchieveType,
        val winDay:Int
)
