package com.privovio.englishwidget.repository.response

/**
 * @property continueAchieveDay 連續天數
 * @property dailyLearningStats List<DailyLearningStat> 學習天數
 */
data class ResponseLearningStat(
    val continueAchieveDay: Int,
    val dailyLearningStats: List<DailyLearningStat>
) {

    /**
     *
     * @property timestamp Int 秒
     * @property isFinished Boolean
     * @property wordCount Int 學擅單字數
     */
    data class DailyLearningStat(
        val isFinished: Boolean,
        val timestamp: Int,
        val wordCount: Int
    )
}
