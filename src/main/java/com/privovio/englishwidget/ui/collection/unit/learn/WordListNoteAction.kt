/*
 * Binds one word to a note handler, so a no-argument click on its list row reports that word.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class WordListNoteAction(
    private val onNoteClick: (Word) -> Unit,
    private val word: Word
) : () -> Unit {
    override fun invoke() {
        onNoteClick(word)
    }
}
