/*
 * Wraps the list of cloze questions carried by one response.
 */
package com.privovio.englishwidget.repository.response

data class ResponseClozeQuizList(
    val questions: List<ResponseClozeQuiz>,
)
