/*
 * Gson maps a paper's id and its list of questions from JSON keys.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseListeningTestPapers(
    @SerializedName("id")
    val id: Int,
    @SerializedName("questions")
    val questions: List<ResponseQuestion>
)
