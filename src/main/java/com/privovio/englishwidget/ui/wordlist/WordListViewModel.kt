/*
 * Loads a category's words through EnglishUseCase in viewModelScope coroutines and publishes them
 * as LiveData for the word-list screen. A name is first resolved to a Category, which is published
 * before its words are loaded as a list of pages. Practice picks from the loaded pages, while the
 * test action fetches the category's words in a separate call.
 */
package com.privovio.englishwidget.ui.wordlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

class WordListViewModel(
    private val englishUseCase: EnglishUseCase
) : ViewModel() {
    private val TAG = "WordListViewModel"

    private val _fragmentWordList = MutableLiveData<List<List<Word>>>()
    val fragmentWordList: LiveData<List<List<Word>>>
        get() = _fragmentWordList

    private val _fragmentUpdatedWordList = MutableLiveData<List<List<Word>>>()
    val fragmentUpdatedWordList: LiveData<List<List<Word>>>
        get() = _fragmentUpdatedWordList

    private val _practiceWord = MutableLiveData<Pair<List<Word>, Int>>()
    val practiceWord: LiveData<Pair<List<Word>, Int>> = _practiceWord

    private val _category = MutableLiveData<Category>()
    val category: LiveData<Category> = _category

    private val _testWordList = MutableLiveData<List<Word>>()
    val testWordList: LiveData<List<Word>> = _testWordList

    fun fetchWords(categoryName: String) {
        KLog.i(TAG, "fetchWords:$categoryName")
        viewModelScope.launch {
            // If no category has that name, the let body is skipped and neither the category nor
            // the word lists change.
            englishUseCase.getCategoryByName(categoryName)?.let { category ->
                _category.value = category
                fetchWords(category = category)
            }
        }
    }

    fun fetchWords(category: Category) {
        KLog.i(TAG, "fetchWords:$category")
        viewModelScope.launch {

            val list = englishUseCase.getWordsPageByCategory(category)

            // This is checked before the assignment below, so the first load fills only
            // fragmentWordList and every later load, such as a refresh, also publishes to
            // fragmentUpdatedWordList.
            fragmentWordList.value?.let {
                _fragmentUpdatedWordList.value = list
            }
            _fragmentWordList.value = list
        }
    }

    fun practiceClick() {
        KLog.i(TAG, "practiceClick")
        fragmentWordList.value?.let { wordLists ->
            val list = wordLists.flatten()
            // Takes up to 20 random words from all pages together, paired with the total count, so
            // 3 pages of 10 give 20 words and 30. Nothing is posted before a list is loaded.
            _practiceWord.value = Pair(list.shuffled().take(20), list.size)
        }
    }

    fun onTestClick(category: Category) {
        KLog.i(TAG, "practiceClick")
        viewModelScope.launch {
            _testWordList.value = englishUseCase.getWordsByCategory(category)
        }
    }

    /**
     * Replaces one page in a copy, so observers get a new list. It does nothing until a second
     * load has filled fragmentUpdatedWordList, and a position past its end throws.
     */
    fun updateNoteList(position: Int, newCategoryWordList: List<Word>) {
        fragmentUpdatedWordList.value?.toMutableList()?.let { fragmentDataList ->
            fragmentDataList[position] = newCategoryWordList
            _fragmentUpdatedWordList.value = fragmentDataList
        }
    }

}
