/*
 * Holds a level's progress as mapped by Gson, defaulting the lists to empty and the unlock time to
 * 0, and derives completion flags from the stage lists.
 */
package com.privovio.englishwidget.repository.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 關卡進度
 *
 * @param stages 全部的 Toast 關卡
 * @param reviewExam 全部複習的 Toast 關卡
 * @param clozeStages 全部的 cloze 關卡
 */
@Keep
data class ResponseLevelProgress(
    @SerializedName("stages")
    val stages: List<ResponseProgress.Level.Stage> = mutableListOf(),
    @SerializedName("reviewExam")
    val reviewExam: List<String> = mutableListOf(),
    @SerializedName("clozeStages")
    val clozeStages: List<ResponseProgress.Level.ClozeStage> = mutableListOf(),
    @SerializedName("clozeStageUnlockedAt")
    val clozeStageUnlockedAt: Long = 0,

    ) {
    /**
     * Compares the count of completed stages with all stages, so 2 of 3 gives false. An empty list
     * gives 0 == 0, so it counts as true.
     */
    val isToastComplete: Boolean
        get() = stages.filter { it.isComplete }.size == stages.size

    /**
     * 沒有任何 cloze 關卡時視為未完成
     */
    val isClozeComplete: Boolean
        get() = if (clozeStages.isEmpty()) false else clozeStages.filter { it.isComplete }.size == clozeStages.size

    /**
     * Because of the cloze rule, a level with no cloze stages is never complete.
     */
    val isComplete: Boolean
        get() = isToastComplete && isClozeComplete
}
