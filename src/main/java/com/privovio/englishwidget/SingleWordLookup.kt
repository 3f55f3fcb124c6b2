package com.privovio.englishwidget

import android.text.TextUtils
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.EnglishUseCase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Looks up a word by its sequence id and shows it as the popup word.
 */
suspend fun lookUpSingleWord(
    wordSeq: String,
    englishUseCase: EnglishUseCase,
    popupWord: MutableStateFlow<Word?>
) {
    // The empty check is needed because TextUtils.isDigitsOnly("") returns true.
    if (wordSeq.isEmpty() || TextUtils.isDigitsOnly(wordSeq).not()) {
        return
    }

    val wordSequence = wordSeq.toInt()
    // An unknown sequence id leaves the current popup word unchanged.
    val word = englishUseCase.getWordBySequenceId(wordSequence) ?: return
    popupWord.value = word
}

/**
 * The same lookup for MainViewModel, whose popup word is LiveData.
 */
internal suspend fun loadSingleWord(wordSeq: String, viewModel: MainViewModel) {
    if (wordSeq.isEmpty() || TextUtils.isDigitsOnly(wordSeq).not()) {
        return
    }

    val word = viewModel.englishUseCase.getWordBySequenceId(wordSeq.toInt()) ?: return
    viewModel._popupWord.value = word
}
