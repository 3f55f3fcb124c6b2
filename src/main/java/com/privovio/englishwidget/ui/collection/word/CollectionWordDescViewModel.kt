/*
 * Holds the example sentences of one collection word and the flags the screen observes for loading
 * and for a ready-test prompt. setWord builds the example list from the word's paired sentence
 * lists, and the TTS methods replace that list with copies whose isPlayTTS flags change. Scroll
 * callbacks record the position, the last index and the scroll state, and raise showReadyTest once
 * scrolling settles on the last item. The test-and-goal query and the collection progress write go
 * through the injected use case and data store.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.description.wordexample.WordExample
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CollectionWordDescViewModel(
    private val progressDataStore: UserProgressDataStore,
    private val collectionUseCase: CollectionUseCase
) : ViewModel() {

    /**
     * Scroll bookkeeping set by setPosition, setListDataLastIndex and setScrollState, and read
     * only by setScrollState.
     */
    private var previousScrollState = 0
    private var currentPosition = 0
    private var listDataLastIndex = 0

    private val _wordExampleList = MutableLiveData<List<WordExample>>()
    val wordExampleList: MutableLiveData<List<WordExample>>
        get() = _wordExampleList

    private val _showLoading by lazy {
        MutableStateFlow(false)
    }
    val showLoading: StateFlow<Boolean> by lazy {
        _showLoading.asStateFlow()
    }

    private val _showReadyTest by lazy {
        MutableStateFlow(false)
    }
    val showReadyTest: StateFlow<Boolean> by lazy {
        _showReadyTest.asStateFlow()
    }


    /**
     * Shows the loading toast while the word's examples have not arrived yet.
     */
    fun shouldShowLoading() {
        // Stays false once any list has been set, even an empty one.
        _showLoading.value = _wordExampleList.value == null
    }

    fun setWord(word: Word) {
        viewModelScope.launch {
            // The whole list is replaced, so observers receive a new list for each word.
            _wordExampleList.value = getExample(word)
        }
    }

    fun playTTS(wordExample: WordExample) {
        viewModelScope.launch {
            // Flags only items equal to the argument and clears every other item, so a previously
            // playing example stops; with no list set, the value stays null.
            _wordExampleList.value = _wordExampleList.value?.map {
                if (it == wordExample) {
                    it.copy(isPlayTTS = true)
                } else {
                    it.copy(isPlayTTS = false)
                }
            }
        }
    }

    fun finishTTS(wordExample: WordExample) {
        viewModelScope.launch {
            // Unlike playTTS, this leaves the flags of other items unchanged.
            _wordExampleList.value = _wordExampleList.value?.map {
                if (it == wordExample) {
                    it.copy(isPlayTTS = false)
                } else {
                    it
                }
            }
        }
    }

    private fun getExample(word: Word): List<WordExample> {
        val examples = ArrayList<WordExample>()
        val exampleSentences = word.englishSentences
        val translatedSentences = word.mandarinSentences
        // Sentences are paired by index only when both lists exist and are equally long; for
        // example, 3 English and 2 Mandarin sentences yield an empty list.
        if (exampleSentences != null && translatedSentences != null && exampleSentences.size == translatedSentences.size) {
            exampleSentences.forEachIndexed { index, sentence ->
                val example = WordExample(
                    exampleSentences[index],
                    translatedSentences[index],
                    word.sentenceSoundFiles?.getOrNull(index)
                )
                examples.add(example)
            }
        }
        return examples
    }

    fun allTTSPause() {
        viewModelScope.launch {
            _wordExampleList.value = _wordExampleList.value?.map {
                it.copy(isPlayTTS = false)
            }
        }
    }

    fun setUserProgress(collectionId: Int) {
        viewModelScope.launch {
            progressDataStore.setUserMapCollectionProgress(collectionId)
        }
    }

    suspend fun getUserTestAndGoalState(): TestAndGoalState {
        // Loading is shown for as long as the use case call runs.
        _showLoading.value = true
        val response = collectionUseCase.getUserTestAndGoalState()
        _showLoading.value = false
        return response
    }

    fun setShowReadyTest(isShow: Boolean) {
        viewModelScope.launch {
            _showReadyTest.emit(isShow)
        }
    }

    fun setListDataLastIndex(index: Int) {
        listDataLastIndex = index
    }

    fun setPosition(position: Int) {
        currentPosition = position
    }

    fun setScrollState(scrollState: Int) {
        viewModelScope.launch {
            // Raises the prompt when the state moves from 1 to 0 while the current position is the
            // last index; for example, position 9 with last index 9 triggers it, but position 8
            // does not.
            if (previousScrollState == 1 && scrollState == 0 && currentPosition == listDataLastIndex) {
                _showReadyTest.emit(true)
            }
            // Saved after the check so the next call compares against this state.
            previousScrollState = scrollState
        }
    }
}
