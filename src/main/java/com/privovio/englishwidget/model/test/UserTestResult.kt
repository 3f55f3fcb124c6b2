/*
 * Groups quiz questions and a current level under Gson field names; the defaults are an empty list
 * and -1.
 */
package com.privovio.englishwidget.model.test

import com.google.gson.annotations.SerializedName

data class UserTestResult(
    @SerializedName("quiz_list")
    val quizList: List<QuestionModel> = listOf(),
    @SerializedName("current_level")
    val currentLevel: Int = -1
)
