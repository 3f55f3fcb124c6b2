/*
 * Bundles one GramLeak question: position out of size, the Word, a mutable GramLeakModel list and
 * sourceWordCount, defaulting to 0.
 */
package com.privovio.englishwidget.ui.quiz.screen.gramLeak

import com.privovio.englishwidget.model.test.GramLeakModel
import com.privovio.englishwidget.model.word.Word

data class GramLeakQuestion(
    val position: Int,
    val size: Int,
    val word: Word,
    val charList: MutableList<GramLeakModel>,
    val sourceWordCount: Int = 0
)
