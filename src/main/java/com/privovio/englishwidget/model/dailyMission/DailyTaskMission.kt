/*
 * Tracks one mission's progress toward targetCount and whether its prize was claimed.
 */
package com.privovio.englishwidget.model.dailyMission

data class DailyTaskMission(
    val id: Int,
    val category: DailyMissionCategory = DailyMissionCategory.DailyNewWord,
    val targetCount: Int,
    val currentCount: Int,
    val hasReceivedPrize: Boolean,
)
