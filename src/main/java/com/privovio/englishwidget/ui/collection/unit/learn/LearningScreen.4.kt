package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privovio.englishwidget.model.word.Word

// Lays out a scrollable list of words and forwards taps on each word's
// main, note and voice controls to the matching callbacks.
@Composable
fun WordListGroupItem(
    wordList: List<Word>,
    onWordClick: (Word) -> Unit,
    onNoteClick: (Word) -> Unit,
    onVoiceClick: (Word) -> Unit
) {
    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = state
    ) {
        // The index only builds the test tag, so tags follow list position: the third word is
        // "test_word_item_2". No key is given, so a reordered list moves tags to other words.
        itemsIndexed(wordList) { index, word ->
            WordItem(modifier = Modifier.testTag("test_word_item_$index"),
                word = word,
                isShowNoteBtn = true,
                isShowVoiceBtn = true,
                onWordClick = {
                    onWordClick(it)
                },
                onNoteClick = {
                    onNoteClick(it)
                },
                onVoiceClick = {
                    onVoiceClick(it)
                })
        }
    }
}
