/*
 * Gson fills this audio record; duration comes from the JSON key durationMs.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseAudio(
    @SerializedName("url")
    val url: String,
    @SerializedName("durationMs")
    val duration: Long,
)
