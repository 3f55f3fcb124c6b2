/*
 * Gson maps the three JSON keys onto a target English level, days to reach it, and daily word
 * count.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseLearningGoal (
    @SerializedName("englishGoalLevel")
    val englishGoalLevel: Int,
    @SerializedName("dayToReachGoal")
    val dayToReachGoal: Int,
    @SerializedName("wordCountEveryDay")
    val wordCountEveryDay: Int
)
