/*
 * Binds one word to a select handler, so a no-argument click on its list row reports that word.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class WordListSelectAction(
    private val onWordClick: (Word) -> Unit,
    private val word: Word
) : () -> Unit {
    override fun invoke() {
        onWordClick(word)
    }
}
