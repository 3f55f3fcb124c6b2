/*
 * Pairs a record date held as an Int with a word count.
 */
package com.privovio.englishwidget.repository.response

data class ResponseLearningDailyWordCount(
    val recordDate : Int,
    val wordsCount : Int,
)
