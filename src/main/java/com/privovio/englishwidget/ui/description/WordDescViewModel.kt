/*
 * Turns a Word's English and Mandarin sentence lists into example rows held in LiveData, and
 * tracks which example is marked as playing speech. setWord builds the list, and playTTS,
 * finishTTS and allTTSPause each replace the whole list with copies whose isPlayTTS flags changed,
 * so observers receive a new list. All updates run in viewModelScope, and the speech calls leave
 * the list null until setWord has set it.
 */
package com.privovio.englishwidget.ui.description

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.description.wordexample.WordExample

import kotlinx.coroutines.launch

class WordDescViewModel : ViewModel() {

    private val _wordExampleList = MutableLiveData<List<WordExample>>()

    val wordExampleList: MutableLiveData<List<WordExample>>
        get() = _wordExampleList

    /**
     * 解析句子
     */
    fun setWord(word: Word) {
        viewModelScope.launch {
            _wordExampleList.value = getExample(word)
        }
    }

    /**
     * 更新播放狀態
     */
    fun playTTS(wordExample: WordExample) {
        viewModelScope.launch {
            _wordExampleList.value =
                _wordExampleList.value?.map {
                    // The match uses data-class equality, so tapping the second of three examples
                    // gives flags false, true, false, and any other row with identical fields is
                    // marked too.
                    if (it == wordExample) it.copy(isPlayTTS = true)
                    else it.copy(isPlayTTS = false)
                }
        }
    }

    /**
     * 更新暫停狀態
     */
    fun finishTTS(wordExample: WordExample) {
        viewModelScope.launch {
            _wordExampleList.value =
                _wordExampleList.value?.map {
                    // Only the matching row is cleared, and the other rows keep their flags,
                    // unlike in playTTS.
                    if (it == wordExample) it.copy(isPlayTTS = false)
                    else it
                }
        }
    }

    /**
     * 將英文與中文句子組成例句
     */
    private fun getExample(word: Word): List<WordExample> {
        val list = mutableListOf<WordExample>()
        val engList = word.englishSentences
        val chinList = word.mandarinSentences
        // If either list is null or their lengths differ, the result is empty; for example, 3
        // English and 2 Mandarin sentences yield no examples.
        if (engList != null && chinList != null && engList.size == chinList.size) {
            for (i in engList.indices) {
                // The sound file is null when the sound list is null or shorter than the sentence
                // lists.
                val wordExample = WordExample(engList[i], chinList[i], word.sentenceSoundFiles?.getOrNull(i))
                list.add(wordExample)
            }
        }

        return list
    }

    /**
     * 全部都停止播放
     */
    fun allTTSPause() {
        viewModelScope.launch {
            _wordExampleList.value = _wordExampleList.value?.map {
                it.copy(
                    isPlayTTS = false
                )
            }
        }
    }
}
