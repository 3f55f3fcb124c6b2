/*
 * Summarises a quiz result: question counts, sequences of wrongly answered words, and each answer
 * entry.
 */
package com.privovio.englishwidget.repository.request

data class AnswerStatic(
    val totalQuestions: Int,
    val answeredQuestions: Int,
    val correctQuestions: Int,
    val wrongAnsweredWordSequences: List<Int>,
    val eachAnswer: List<RequestAnswerSheet.AnswerSheet>
)
