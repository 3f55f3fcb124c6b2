package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseProgress(
    @SerializedName("completeWord")
    val completeWord: Int,
    @SerializedName("levels")
    val levels: List<Level>,
) {

    /**
     * The var fields can be changed after Gson parses them.
     */
    data class Level(
        @SerializedName("level") var level: Int,
        @SerializedName("progress") var progress: Int,
        @SerializedName("stages") val stages: List<Stage>,
        @SerializedName("reviewExam") val reviewExam: List<String>
    ) {

        data class Stage(
            @SerializedName("stage") var stage: Int,
            @SerializedName("progress") var progress: Int,
            @SerializedName("units") var units: List<Int>
        ) {
            /** Same rule as Level: only a progress of exactly 2 counts as complete. */
            val isComplete: Boolean
                get() = progress == 2
        }

        /**
         * A cloze stage of the level; complete under the same rule as a toast stage.
         */
        data class ClozeStage(
            @SerializedName("stage") var stage: Int,
            @SerializedName("progress") var progress: Int
        ) {
            val isComplete: Boolean
                get() = progress == 2
        }

        /**
         * Only a progress of exactly 2 counts as complete; 0, 1 or 3 all return false.
         */
        fun isComplete(): Boolean {
            return progress == 2
        }
    }
}
