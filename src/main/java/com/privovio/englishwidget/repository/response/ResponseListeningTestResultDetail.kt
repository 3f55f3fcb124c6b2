/*
 * Carries one listening test result as parsed by Gson: the paper id, results per question, the
 * question lists split into correct and incorrect, and a percentage score.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseListeningTestResultDetail(
    @SerializedName("paperId")
    val paperId: Int,
    @SerializedName("results")
    val results: List<ResponseResult>,
    @SerializedName("correctQuestions")
    val correctQuestions: List<String>,
    @SerializedName("incorrectQuestions")
    val incorrectQuestions: List<String>,
    @SerializedName("correctPercentage")
    val correctPercentage: Double = 0.0
)
