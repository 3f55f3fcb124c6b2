/*
 * Emits PracticeState snapshots for an example-sentence dialog through a shared flow, launching
 * each emit in viewModelScope. setShowExampleDialog stores the list, and setPlayTTS and
 * ttsPlayFinish rebuild state from it with isShow true, so before the first setShowExampleDialog
 * they emit an empty list.
 */
package com.privovio.englishwidget.ui.practice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.englishwidget.ui.description.wordexample.WordExample

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PracticeViewModel : ViewModel() {
    /**
     * No replay, so a collector subscribing later misses earlier states.
     */
    private val _practiceState = MutableSharedFlow<PracticeState>()
    val practiceState: SharedFlow<PracticeState> = _practiceState.asSharedFlow()
    private var tempWordExampleList = listOf<WordExample>()

    fun setShowExampleDialog(isShow: Boolean, wordExampleList: List<WordExample>) {
        viewModelScope.launch {
            tempWordExampleList = wordExampleList
            _practiceState.emit(
                PracticeState(
                    isShow = isShow,
                    wordExampleList = wordExampleList
                )
            )
        }
    }

    fun setPlayTTS(wordExample: WordExample) {
        viewModelScope.launch {
            val list = tempWordExampleList.map {
                // Matches by sentence text, so every example with equal text is flagged and all
                // others become false.
                if (wordExample.englishSentences == it.englishSentences) {
                    it.copy(isPlayTTS = true)
                } else {
                    it.copy(isPlayTTS = false)
                }
            }
            _practiceState.emit(
                PracticeState(
                    true,
                    list
                )
            )
        }
    }

    /**
     * Re-emits the stored list with its isPlayTTS flags as first given, since setPlayTTS never
     * stores its mapped copy.
     */
    fun ttsPlayFinish() {
        viewModelScope.launch {
            _practiceState.emit(
                PracticeState(
                    true,
                    tempWordExampleList
                )
            )
        }
    }

}
