/*
 * Adapts a word-and-list handler to take a single word, pairing each secondarily clicked word with
 * the stored word list.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class LearningCollectionWordSecondaryClick(
    private val onWordClick: (Word, List<Word>) -> Unit,
    private val wordList: List<Word>
) : (Word) -> Unit {
    override fun invoke(word: Word) {
        onWordClick(word, wordList)
    }
}
