/*
 * Binds one word to a voice handler, so a no-argument click on its list row reports that word.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.model.word.Word

private class WordListVoiceAction(
    private val onVoiceClick: (Word) -> Unit,
    private val word: Word
) : () -> Unit {
    override fun invoke() {
        onVoiceClick(word)
    }
}
