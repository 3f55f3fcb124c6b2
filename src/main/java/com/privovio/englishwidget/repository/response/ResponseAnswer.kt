/*
 * Pairs a question's string ID with the chosen option's integer ID.
 */
package com.privovio.englishwidget.repository.response

data class ResponseAnswer(
    val questionId: String,
    val optionId: Int
)
