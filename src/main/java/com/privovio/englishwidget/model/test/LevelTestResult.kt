/*
 * Gson-mapped outcome of a level test, holding its question list and resulting level.
 */
package com.privovio.englishwidget.model.test

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, quizList is empty and currentLevel is -1.
 */
data class LevelTestResult(
    /**
     * 試題列表
     */
    @SerializedName("quiz_list")
    val quizList: List<LevelTestQuizModel> = emptyList(),
    /**
     * 測驗結果
     */
    @SerializedName("current_level")
    val currentLevel: Int = -1
)
