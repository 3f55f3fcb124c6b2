/*
 * Holds one answer choice that Gson reads from JSON, pairing an id and text with a transcript.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseQuestionOption(
  @SerializedName("id")
  val id: Int,
  @SerializedName("text")
  val text: String,
  @SerializedName("transcript")
  val transcript: ResponseQuestionTranscript
)
