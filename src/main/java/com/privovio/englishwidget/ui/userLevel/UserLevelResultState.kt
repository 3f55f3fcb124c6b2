/*
 * Immutable state handed to the level result screen; every field defaults to null or an empty
 * value.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

data class UserLevelResultState(
    val level: Int? = null,
    val words: List<Word> = emptyList(),
    val certificate: Certificate? = null,
    val levelText: String = ""
)
