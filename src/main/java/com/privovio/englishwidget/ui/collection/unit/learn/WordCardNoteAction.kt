/*
 * Binds one word to a note handler, so a no-argument click passes that word along.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class WordCardNoteAction(
    private val onNoteClick: (Word) -> Unit,
    private val word: Word
) : () -> Unit {
    override fun invoke() {
        onNoteClick(word)
    }
}
