/*
 * Holds quiz words alongside a separately stored total word count.
 */
package com.privovio.englishwidget.model.word

data class LevelTestQuizCollection(
    val totalWords: Int,
    val list: List<QuizWord>
)
