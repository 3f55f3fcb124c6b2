/*
 * Keeps the example sentences for one word as LiveData and updates them as text-to-speech playback
 * starts and stops. Assigning a word builds the list from its paired English and Mandarin
 * sentences. playTTS, finishTTS and allTTSPause map the current list to copies with different
 * isPlayTTS flags and set that as the new value. Each update runs in viewModelScope, so the value
 * is set on the main thread, and observers receive a new list rather than a changed one.
 */
package com.privovio.englishwidget.ui.description.toeic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import kotlinx.coroutines.launch

class TOEICWordDescViewModel : ViewModel() {
    val wordExampleList: MutableLiveData<List<WordExample>> = MutableLiveData()

    var word: Word? = null
        /**
         * The JVM name keeps this setter from clashing with setWord below, which has the same
         * signature on the JVM.
         */
        @JvmName("assignWord")
        set(value) {
            field = value
            // A null word keeps the old list; only a non-null word rebuilds the examples.
            value?.let { setWord(it) }
        }

    fun setWord(word: Word) {
        viewModelScope.launch {
            wordExampleList.value = getExample(word)
        }
    }

    fun playTTS(wordExample: WordExample) {
        viewModelScope.launch {
            // Items are compared with ==, which includes isPlayTTS, so the argument must match the
            // item as currently held.
            val newWordExamples: List<WordExample>? = wordExampleList.value?.map { wordExampleOld ->
                if (wordExampleOld == wordExample) wordExampleOld.copy(isPlayTTS = true)
                else wordExampleOld.copy(isPlayTTS = false)
            }
            wordExampleList.value = newWordExamples
        }
    }

    fun finishTTS(wordExample: WordExample) {
        viewModelScope.launch {
            // Only the matching item is cleared; the others keep their flag, unlike allTTSPause,
            // which clears every item.
            val newWordExamples: List<WordExample>? = wordExampleList.value?.map { wordExampleOld ->
                if (wordExampleOld == wordExample) wordExampleOld.copy(isPlayTTS = false)
                else wordExampleOld
            }
            wordExampleList.value = newWordExamples
        }
    }

    private fun getExample(word: Word): List<WordExample> {
        val wordExamples = mutableListOf<WordExample>()
        val englishSentences = word.englishSentences
        val mandarinSentences = word.mandarinSentences

        // Sentences are paired by index; if either list is null or the sizes differ, the result is
        // empty. For example, 3 English and 2 Mandarin sentences give no examples.
        if (englishSentences != null && mandarinSentences != null && englishSentences.size == mandarinSentences.size) {
            for (i in englishSentences.indices) {
                val wordExample =
                    WordExample(
                        englishSentences = englishSentences[i],
                        mandarinSentences = mandarinSentences[i],
                        exampleTTS = word.sentenceSoundFiles?.getOrNull(i)
                    )
                wordExamples.add(wordExample)
            }
        }
        return wordExamples
    }

    fun allTTSPause() {
        viewModelScope.launch {
            val newWordExamples: List<WordExample>? = wordExampleList.value?.map { wordExampleOld ->
                wordExampleOld.copy(isPlayTTS = false)
            }
            wordExampleList.value = newWordExamples
        }
    }
}
