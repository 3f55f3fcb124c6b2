/*
 * Pairs a total question count with per-question answers; AnswerStatic reuses the nested
 * AnswerSheet type.
 */
package com.privovio.englishwidget.repository.request

data class RequestAnswerSheet(
    val totalQuestions: Int,
    val answerSheet: List<AnswerSheet>
) {
    data class AnswerSheet(
        val questionSequence: Int,
        val userAnswer: Int,
        val answerTime: Int
    )
}
