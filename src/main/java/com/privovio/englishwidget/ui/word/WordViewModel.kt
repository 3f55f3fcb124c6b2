/*
 * Holds the state for a word screen: the full vocabulary list, search results, a loading flag, VIP
 * status, a scroll offset and bookmark toast messages. Each public action launches a coroutine in
 * viewModelScope, calls EnglishUseCase or AuthorizationDataStore, and writes into private mutable
 * holders that are exposed read-only. VIP status is read at construction and again whenever
 * fetchProfile is called. Toggling a bookmark updates the matching entry in both word lists, so
 * the UI shows the new notebook flag without a refetch.
 */
package com.privovio.englishwidget.ui.word

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class WordViewModel(
  private val englishUseCase: EnglishUseCase,
  private val authorizationDataStore: AuthorizationDataStore,
  private val appUserLogger: AppUserLogger,
) : ViewModel() {

  private val TAG = "WordViewModel"

  private val _searchResult: MutableLiveData<List<Word>> = MutableLiveData()
  val searchResult: LiveData<List<Word>> = _searchResult

  private val _myNoteTargetOffset = MutableStateFlow(0f)
  val myNoteTargetOffset = _myNoteTargetOffset.asStateFlow()

  private val _vocabularyWordList: MutableLiveData<List<Word>> = MutableLiveData()
  val vocabularyWordList: LiveData<List<Word>> = _vocabularyWordList

  private val _loading: MutableLiveData<Boolean> = MutableLiveData()
  val loading: LiveData<Boolean> = _loading

  private val _bookmarkToast: MutableLiveData<Pair<String, BookmarkToast>> = MutableLiveData()
  val bookmarkToast: LiveData<Pair<String, BookmarkToast>> = _bookmarkToast

  private val _isVip = MutableLiveData<Boolean>()
  val isVip: LiveData<Boolean> = _isVip

  init {
    fetchProfile()
  }

  fun fetchProfile() {
    viewModelScope.launch {
      // Only the first emitted value is used, and an empty flow gives false.
      _isVip.value =
        authorizationDataStore.getUserIsVip(
          XLoginHelper.memberPk
        ).firstOrNull() ?: false
    }
  }

  fun initAllWords() {
    viewModelScope.launch {
      // The loading flag brackets the awaited getAllWords call.
      _loading.value = true
      val words = englishUseCase.getAllWords()
      _vocabularyWordList.value = words
      _loading.value = false
    }
  }

  fun searchWord(input: String) {
    viewModelScope.launch {
      _loading.value = true
      englishUseCase.searchKeyword(input)
        .onSuccess {
          _searchResult.value = it
        }
        .onFailure {
          KLog.e(TAG, it)
        }
      // This runs after either outcome, so loading is cleared even when the search fails. On
      // failure the previous search results stay in place.
      _loading.value = false
    }
  }

  fun setIsScroll(isScroll: Boolean) {
    viewModelScope.launch {
      // The offset is 70 while scrolling and 0 otherwise.
      _myNoteTargetOffset.value = if (isScroll) 70f else 0f
    }
  }

  fun saveOrRemoveWordInNotebook(
    fragmentName: String,
    word: Word,
    event: TrackEvent,
  ) {
    // Updates the word's notebook flag in both the search result and the vocabulary list
    fun setIsInNotebook(isInNotebook: Boolean) {
      // The copy gives LiveData a new list instance. indexOf uses Word's equals, and a word that
      // is not found leaves the list unchanged. A null list is published as an empty list.
      _searchResult.value = (searchResult.value ?: listOf()).toMutableList().also { list ->
        list.indexOf(word).let {
          if (it != -1) list[it] = word.copy(isInNotebook = isInNotebook)
        }
      }
      _vocabularyWordList.value = (vocabularyWordList.value ?: listOf()).toMutableList().also { list ->
        list.indexOf(word).let {
          if (it != -1) list[it] = word.copy(isInNotebook = isInNotebook)
        }
      }
    }

    viewModelScope.launch {
      val isAlreadyNoteWord = englishUseCase.isAlreadyNoteWord(word.sequence)
      // The branch is chosen from the stored state, not from word.isInNotebook.
      if (isAlreadyNoteWord) {
        englishUseCase.deleteWords(word)
          .onSuccess {
            setIsInNotebook(false)
            _bookmarkToast.value = fragmentName to BookmarkToast.Remove
          }.onFailure {
            _bookmarkToast.value = fragmentName to BookmarkToast.Fail
          }
      } else {
        // Saving happens only when logAndTriggerPurchaseEvent invokes the callback, which starts
        // its own coroutine for the suspend save. Deletion is not gated this way.
        appUserLogger.logAndTriggerPurchaseEvent(event) {
          viewModelScope.launch {
            englishUseCase.saveWords(word)
              .onSuccess {
                setIsInNotebook(true)
                _bookmarkToast.value = fragmentName to BookmarkToast.Add
              }.onFailure {
                _bookmarkToast.value = fragmentName to BookmarkToast.Fail
              }
          }
        }
      }
    }
  }
}
