/*
 * Renders one row of a lazy word list: it takes the Word at the given index from a fixed list,
 * shows it through EnglishToastWord and draws a full-width 1dp grey divider beneath it. Each of
 * the three click callbacks receives that same Word.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.common.EnglishToastWord
import com.privovio.englishwidget.ui.theme.colorFFDADADA

class LearningScreenWordListItem(
    private val items: List<Word>,
    private val onWordClick: (Word) -> Unit,
    private val onNoteClick: (Word) -> Unit,
    private val onVoiceClick: (Word) -> Unit
) {

    @Composable
    operator fun invoke(lazyListScope: LazyItemScope, index: Int) {
        // apply makes the Word the receiver, so this inside the click lambdas is the Word and not
        // the list item class; an index outside items throws.
        items[index].apply {
            EnglishToastWord(
                wordText = text,
                wordType = type,
                wordTranslations = translations,
                isInNoteBook = isInNotebook,
                onWordClick = { onWordClick(this) },
                onNoteClick = { onNoteClick(this) },
                onVoiceClick = { onVoiceClick(this) }
            )
        }

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorFFDADADA,
            thickness = 1.dp,
            startIndent = 0.dp
        )
    }
}
