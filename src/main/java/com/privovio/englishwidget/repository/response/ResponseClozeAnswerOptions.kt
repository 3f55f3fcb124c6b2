/*
 * One answer option of a cloze question, with short and detailed explanations.
 */
package com.privovio.englishwidget.repository.response

data class ResponseClozeAnswerOptions(
    val text: String,
    val explanation: String,
    val detailedExplanation: String,
)
