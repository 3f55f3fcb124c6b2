/*
 * One cloze question with its options; questionType defaults to VOCABULARY_QUESTION when the
 * constructor omits it.
 */
package com.privovio.englishwidget.repository.response

data class ResponseClozeQuiz(
    val id:Int,
    val text: String,
    val translation: String,
    val options: List<ResponseClozeAnswerOptions>,
    val correctOption: String,
    val questionType: String = "VOCABULARY_QUESTION"
)
