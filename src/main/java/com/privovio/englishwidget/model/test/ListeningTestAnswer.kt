/*
 * Pairs a paper id with the answers given to its questions.
 */
package com.privovio.englishwidget.model.test

data class ListeningTestAnswer(
    /**
     * 卷子 id
     */
    val paperId: Int,
    /**
     * 每題答案
     */
    val answers: List<ListeningTestQuizModel.ListeningQuizAnswer>
)
