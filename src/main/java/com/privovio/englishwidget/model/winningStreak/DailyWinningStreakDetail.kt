/*
 * Holds one day's achievement and contour kinds, its day and month, and a timestamp.
 */
package com.privovio.englishwidget.model.winningStreak

data class DailyWinningStreakDetail(
    val achieveType: AchieveType,
    val contourType: ContourType,
    val day: Int,
    val month: Int,
    val timestamp: Long
)
