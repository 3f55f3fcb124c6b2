/*
 * Links a question with the user's chosen answer id and whether it was correct, read by Gson.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseResult(
  @SerializedName("question")
  val question: ResponseQuestionDetail,
  @SerializedName("userAnswerId")
  val userAnswerId: Int,
  @SerializedName("isCorrect")
  val isCorrect: Boolean
)
