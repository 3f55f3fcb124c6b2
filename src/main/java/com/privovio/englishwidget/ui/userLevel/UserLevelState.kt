/*
 * Gson-mapped snapshot of a level test in progress: its current question, whether it is finished,
 * and its current level.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.test.QuestionModel
import com.google.gson.annotations.SerializedName

data class UserLevelState(
    @SerializedName("questionModel")
    val questionModel: QuestionModel,
    @SerializedName("isFinish")
    val isFinish: Boolean,
    @SerializedName("currentLevel")
    val currentLevel: Int
)
