/*
 * Bundles the streak calendar's day cells, its win and shield counts, the winning type, the last
 * collection item and two display flags into one immutable value.
 */
package com.privovio.englishwidget.ui.winningStreak.model

import com.privovio.englishwidget.model.achievement.CollectionItemModel

data class WinningStreakCalendarState(
    val dates: List<CalendarDate?>,
    val winDays: Int,
    val maxShield: Int,
    val shieldCount: Int,
    val winningType: WinningType,
    val currentCheckStartDay: Long,
    val lastCollection: CollectionItemModel?,
    val isShowWidgetTip: Boolean,
    val isShowLoading: Boolean,
) {
    companion object {
        /**
         * Starting value: every count is zero, dates are empty, type is NoWin and only
         * isShowLoading is true.
         */
        val default = WinningStreakCalendarState(
            dates = emptyList(),
            winDays = 0,
            shieldCount = 0,
            maxShield = 0,
            winningType = WinningType.NoWin,
            currentCheckStartDay = 0,
            lastCollection = null,
            isShowWidgetTip = false,
            isShowLoading = true
        )
    }
}
