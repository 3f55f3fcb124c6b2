/*
 * Turns a word-and-list click handler into a one-word handler by passing the stored word list
 * along with each clicked word.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class LearningCollectionWordClick(
    private val onWordClick: (Word, List<Word>) -> Unit,
    private val wordList: List<Word>
) : (Word) -> Unit {
    override fun invoke(word: Word) {
        onWordClick(word, wordList)
    }
}
