/*
 * Holds a day's missions. The defaults are an empty list and false.
 */
package com.privovio.englishwidget.model.dailyMission

data class DailyTask(
    val missions: List<DailyTaskMission> = listOf(),
    val hasCompleteFirstMission: Boolean = false,
)
