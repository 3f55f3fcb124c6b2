/*
 * Pairs a stage number with the quiz words to test in it.
 */
package com.privovio.englishwidget.repository.response

import com.privovio.englishwidget.model.word.MultiTestQuizWord

data class ResponseMultiTestCollectionWord(
    val stage: Int,
    val testWords: List<MultiTestQuizWord>
)
