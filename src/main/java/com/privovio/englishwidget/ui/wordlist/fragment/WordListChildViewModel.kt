/*
 * Holds the word list a fragment displays and a one-shot bookmark toast signal, both exposed as
 * read-only LiveData. Every method reads the current list value and replaces it with a new list,
 * so setFragmentWordList must seed it first, or the others work on an empty list. Bookmark toggles
 * go through the use case (saved words) or the note data store (TOEIC sequences). The check
 * methods narrow the list to saved entries, and the dropped words return only when the list is set
 * again.
 */
package com.privovio.englishwidget.ui.wordlist.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.NoteDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.usecase.EnglishUseCase

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WordListChildViewModel(
    private val englishUseCase: EnglishUseCase,
    private val noteDataStore: NoteDataStore,
    private val appUserLogger: AppUserLogger,
) : ViewModel() {

    private val _fragmentWordList = MutableLiveData<List<Word>>()
    val fragmentWordList: LiveData<List<Word>> = _fragmentWordList

    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast

    fun setFragmentWordList(newList: List<Word>) {
        _fragmentWordList.value = newList
    }

    /**
     * 存、失去單字的動作
     */
    fun saveOrRemoveWordInNotebook(word: Word) {
        viewModelScope.launch {
            // 更新目前清單中該單字的單字本狀態
            val isInNotebook: (boolean: Boolean) -> Unit = { boolean ->
                val curList = fragmentWordList.value ?: emptyList()
                val index = curList.indexOf(word)
                if (index != -1) {
                    val newList = curList.toMutableList()
                    newList[index] = word.copy(isInNotebook = boolean)
                    _fragmentWordList.value = newList
                }
            }

            // Saving runs only inside the logger callback, in a coroutine it launches, so the list
            // and toast update only if that callback is invoked.
            if (!englishUseCase.isAlreadyNoteWord(word.sequence)) {
                appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImport.Book) {
                    viewModelScope.launch {
                        val saveResult = englishUseCase.saveWords(word)
                        //存入成功才更新清單
                        if (saveResult.isSuccess) {
                            isInNotebook(true)
                            _bookmarkToast.value = BookmarkToast.Add
                        } else {
                            _bookmarkToast.value = BookmarkToast.Fail
                        }
                    }
                }
            } else {
                // Removal needs no logger callback and updates state directly in this coroutine.
                val deleteResult = englishUseCase.deleteWords(word)
                if (deleteResult.isSuccess) {
                    isInNotebook(false)
                    _bookmarkToast.value = BookmarkToast.Remove
                } else {
                    _bookmarkToast.value = BookmarkToast.Fail
                }
            }
        }
    }

    /**
     * 存入單字，使用TOEIC
     */
    fun saveOrRemoveWordInTOEIC(word: Word) {
        viewModelScope.launch {
            val curList = fragmentWordList.value ?: emptyList()
            // The returned sequence set is treated as the full updated TOEIC note, so every listed
            // word's flag is recomputed from it, not only the toggled one.
            val updateSequence =
                noteDataStore.removeOrAddNoteSequence(XLoginHelper.memberPk, word.sequence)
            _fragmentWordList.value =
                curList.map { tmp -> tmp.copy(isInNotebook = updateSequence.contains(tmp.sequence)) }
        }
    }

    /**
     * 切換至檢查TOEIC
     * 比對TOEIC下有的字與目前單字的清單
     */
    fun checkTOEICWord() {
        viewModelScope.launch {
            val sequences =
                noteDataStore.getUserTOEICNoteSequences(XLoginHelper.memberPk).firstOrNull() ?: emptyList()
            val curList = fragmentWordList.value ?: emptyList()
            val intersectWord = curList.filter { sequences.contains(it) }
            _fragmentWordList.value = intersectWord
        }
    }

    /**
     * 切換至查看一般單字時
     * 則是取得已存的一般單字清單比對
     */
    fun checkNormalWord() {
        viewModelScope.launch {
            val savedWords = englishUseCase.getSaveNotes()
            val curList = fragmentWordList.value ?: emptyList()
            // Matches by sequence; for example, with sequences 1, 2 and 3 listed and only 2 saved,
            // the list becomes just word 2.
            val intersectNormalWord =
                curList.filter { cur -> savedWords.any { word -> word.sequence == cur.sequence } }
            _fragmentWordList.value = intersectNormalWord
        }
    }
}
