/*
 * Groups a list of words under an integer stage value.
 */
package com.privovio.englishwidget.model.word

data class CollectionWord(
    val stage: Int,
    val words: List<Word>
)
