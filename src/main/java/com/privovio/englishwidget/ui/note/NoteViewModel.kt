/*
 * Keeps a note category's words in pages of ten and turns them into practice and quiz data for
 * observers. fetchWord must run first, because practiceClick and quizButtonClick read the paged
 * data and do nothing while it is unset. Each action posts its result to its own LiveData, and
 * loading is set around the fetch.
 */
package com.privovio.englishwidget.ui.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.note.model.NoteCategoryModel
import com.socks.library.KLog
import kotlinx.coroutines.launch

class NoteViewModel : ViewModel() {
    private val TAG = "NoteViewModel"
    private val _noteWordData = MutableLiveData<List<List<Word>>>()
    val noteWordData: LiveData<List<List<Word>>>
        get() {
            return _noteWordData
        }

    /*
        更新用的部分
     */

    private val _noteWordList = MutableLiveData<List<List<Word>>>()
    val noteWordList: LiveData<List<List<Word>>>
        get() {
            return _noteWordList
        }

    private val _practiceWord = MutableLiveData<Pair<List<Word>, Int>>()
    val practiceWord: LiveData<Pair<List<Word>, Int>>
        get() {
            return _practiceWord
        }
    private val _quizAlert = MutableLiveData<Int>()
    val quizAlert: LiveData<Int>
        get() {
            return _quizAlert

        }
    private val _quizWord = MutableLiveData<List<Word>>()
    val quizWord: LiveData<List<Word>>
        get() {
            return _quizWord
        }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() {
            return _loading
        }


    fun practiceClick() {
        KLog.i(TAG, "practiceClick")
        _noteWordData.value?.flatten()?.let {
            // Emits up to 20 random words paired with the full count, so 35 words give 20 shuffled
            // words and 35.
            _practiceWord.value = it.shuffled().take(20) to it.size
        }
    }

    fun quizButtonClick() {
        _noteWordData.value?.flatten()?.let {
            // Below the quiz size, only the word count is posted as an alert; otherwise every word
            // is sent in random order.
            if (it.size < Constant.NUMBER_OF_QUIZ) {
                _quizAlert.value = it.size
            } else {
                _quizWord.value = it.shuffled()
            }
        }
    }

    fun fetchWord(noteCategoryModel: NoteCategoryModel) {
        viewModelScope.launch {
            _loading.value = true
            // Splits the words into pages of ten, so 25 words become pages of 10, 10 and 5.
            _noteWordData.value = noteCategoryModel.words.chunked(10)
            _loading.value = false
        }
    }

    /**
     * Swaps one page in a copy of noteWordList and leaves the list untouched while it is unset;
     * position must be a valid page index.
     */
    fun updateNoteList(position: Int, newCategoryWordList: List<Word>) {
        if (noteWordList.value != null) {
            val newList: MutableList<List<Word>> = noteWordList.value!!.toMutableList()
            newList[position] = newCategoryWordList
            _noteWordList.value = newList
        }
    }
}
