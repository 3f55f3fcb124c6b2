/*
 * Sums up one exam: answered and correct counts, a creation time, type and level.
 */
package com.privovio.englishwidget.repository.response

data class ResponseReviewExamData(
  val answeredQuestions: Int,
  val correctQuestions: Int,
  val createDateTime: Long,
  val examType: String,
  val level: String
)
