/*
 * Names the three kinds of daily mission a task can hold.
 */
package com.privovio.englishwidget.model.dailyMission

enum class DailyMissionCategory {
    DailyNewWord,
    Battle,
    ToastCollect
}
