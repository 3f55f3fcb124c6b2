/*
 * Holds a paper id together with a list of answers.
 */
package com.privovio.englishwidget.repository.response

data class ResponseListeningTestResult(
    val paperId: Int,
    val answers: List<ResponseAnswer>
)
