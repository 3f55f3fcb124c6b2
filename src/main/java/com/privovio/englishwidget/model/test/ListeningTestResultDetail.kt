/*
 * Holds a finished listening test as parcelable data: the paper id, per-question results, stored
 * correct and incorrect question lists, and a percentage. Each result pairs a question (audio,
 * transcript, options, answer id) with the user's answer id and a correctness flag. The two helper
 * methods rebuild question numbers from the results list rather than reading the stored lists.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListeningTestResultDetail(
    val paperId: Int = 0,
    val results: List<ListeningTestResult> = emptyList(),
    val correctQuestions: List<String> = emptyList(),
    val incorrectQuestions: List<String> = emptyList(),
    val correctPercentage: Double = 0.0,
) : Parcelable {

    /**
     * Returns the 1-based positions, as strings and in list order, of results whose isCorrect is
     * false. For flags [true, false, true] it yields ["2"], and empty results give an empty list.
     */
    fun getInCorrectQsIndex(): List<String> {
        val incorrect = mutableListOf<String>()
        results.forEachIndexed { index, questionInfo ->
            if (questionInfo.isCorrect.not())
                incorrect.add((index+1).toString())
        }
        return incorrect
    }

    /**
     * Mirrors the method above but keeps results with isCorrect true, so the same flags give ["1",
     * "3"]. Together the two methods cover every position exactly once.
     */
    fun getCorrectQsIndex(): List<String> {
        val correct = mutableListOf<String>()
        results.forEachIndexed { index, questionInfo ->
            if (questionInfo.isCorrect)
                correct.add((index+1).toString())
        }
        return correct
    }

    @Parcelize
    data class ListeningTestResult(
        @SerializedName("question")
        val question: ListeningTestQuestionDetail = ListeningTestQuestionDetail(),
        @SerializedName("userAnswerId")
        val userAnswerId: Int = 0,
        @SerializedName("isCorrect")
        val isCorrect: Boolean = false
    ) : Parcelable

    @Parcelize
    data class ListeningTestQuestionDetail(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("audio")
        val audio: ListeningTestQuestionAudio = ListeningTestQuestionAudio(),
        @SerializedName("answerId")
        val answerId: Int = 0,
        @SerializedName("transcript")
        val transcript: ListeningTestQuestionTranscript = ListeningTestQuestionTranscript(),
        @SerializedName("options")
        val options: List<ListeningTestQuestionOption> = emptyList()
    ) : Parcelable

    /**
     * Unlike the other nested types, transcript has no default, so every construction must supply
     * one.
     */
    @Parcelize
    data class ListeningTestQuestionOption(
        @SerializedName("id")
        val id: Int = -1,
        @SerializedName("text")
        val text: String = "",
        @SerializedName("transcript")
        val transcript: ListeningTestQuestionTranscript,
    ) : Parcelable

    @Parcelize
    data class ListeningTestQuestionTranscript(
        @SerializedName("original")
        val original: String = "",
        @SerializedName("translated")
        val translated: String = ""
    ) : Parcelable

    /**
     * The duration field is filled from the "durationMs" key.
     */
    @Parcelize
    data class ListeningTestQuestionAudio(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("durationMs")
        val duration: Long = 0
    ) : Parcelable
}
