/*
 * Holds the result screen's quiz words, target certificate and score, where -1 marks a score not
 * yet set.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

data class JumpLevelResultState(
    val words: List<Word> = emptyList(),
    val certificate: Certificate? = null,
    val score: Int = -1
)
