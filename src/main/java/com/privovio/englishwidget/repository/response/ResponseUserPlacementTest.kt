/*
 * Holds a member's placement result: start level, its description, TOEIC score bounds and the
 * words.
 */
package com.privovio.englishwidget.repository.response

import com.privovio.englishwidget.model.word.Word

data class ResponseUserPlacementTest(
    val memberId: String,
    val placementStartLevel: Int,
    val levelDescription: String,
    val toeicLowestScore: Int,
    val toeicHighestScore: Int,
    val words: List<Word>,
)
