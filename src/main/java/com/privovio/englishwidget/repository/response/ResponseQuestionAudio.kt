/*
 * Gson model of a question's audio clip; the JSON field durationMs fills duration, in
 * milliseconds.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseQuestionAudio(
    @SerializedName("url")
    val url:String,
    @SerializedName("durationMs")
    val duration:Long
)
