/*
 * Holds three integers: English goal level, days to reach the goal, and words per day.
 */
package com.privovio.englishwidget.repository.request

data class RequestLearningGoal(val englishGoalLevel: Int, val dayToReachGoal: Int, val wordCountEveryDay: Int)
