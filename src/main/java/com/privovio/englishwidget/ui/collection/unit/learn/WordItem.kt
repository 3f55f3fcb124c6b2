package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.common.EnglishToastWord
import com.privovio.englishwidget.ui.theme.colorFFDADADA

/**
 * One row of the unit's word list (see LearningScreenWordListItem): the word with its type and
 * translation, the note and voice buttons, and a divider below. The buttons only call back when
 * their flag is set.
 */
@Composable
fun WordItem(
    modifier: Modifier = Modifier,
    word: Word,
    isShowNoteBtn: Boolean,
    isShowVoiceBtn: Boolean,
    onWordClick: (Word) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit
) {
    Column(modifier = modifier) {
        EnglishToastWord(
            wordText = word.text,
            wordType = word.type,
            wordTranslations = word.translations,
            isInNoteBook = word.isInNotebook,
            onWordClick = { onWordClick(word) },
            onNoteClick = { if (isShowNoteBtn) onNoteClick(word) },
            onVoiceClick = { if (isShowVoiceBtn) onVoiceClick(word) }
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorFFDADADA,
            thickness = 1.dp,
            startIndent = 0.dp
        )
    }
}
