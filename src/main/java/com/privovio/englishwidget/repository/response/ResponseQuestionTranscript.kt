/*
 * Holds an original string and its translated form, filled by Gson from matching JSON keys.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseQuestionTranscript(
  @SerializedName("original")
  val original: String,
  @SerializedName("translated")
  val translated: String
)
