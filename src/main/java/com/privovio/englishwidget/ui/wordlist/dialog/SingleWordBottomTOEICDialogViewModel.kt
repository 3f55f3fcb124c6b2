/*
 * Tracks whether a word is in the signed-in user's TOEIC note list and toggles it there,
 * publishing the result through LiveData. checkWordStatus reads the stored list once, and
 * removeOrSaveWordInTOEIC changes it through NoteDataStore. Both run in viewModelScope and set
 * isSaved when they finish.
 */
package com.privovio.englishwidget.ui.wordlist.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.NoteDataStore
import com.privovio.englishwidget.model.word.Word
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

/**
 * 單字在 TOEICList 的 ViewModel
 */
class SingleWordBottomTOEICDialogViewModel(
    context: Application,
    private val noteDataStore: NoteDataStore,
) : AndroidViewModel(context) {

    private val _isSaved = MutableLiveData<Boolean>()

    /**
     * 單字是否被收藏
     */
    val isSaved: LiveData<Boolean> = _isSaved

    private val _toastStatus = MutableLiveData<String>()

    /**
     * 點擊狀態
     */
    val toastStatus: LiveData<String> = _toastStatus

    private val _error = MutableLiveData<String>()

    /**
     * 錯誤訊息
     */
    val error: LiveData<String> = _error

    /**
     * 檢查單字資訊
     */
    fun checkWordStatus(word: Word) {
        // The coroutine is cancelled when the ViewModel is cleared, so isSaved may never be set.
        viewModelScope.launch {
            // Without a login nothing is read, and isSaved keeps its prior value, which starts out
            // empty.
            if (!XLoginHelper.isLogin()) return@launch
            // firstOrNull takes only the first emitted list, so later changes in the store do not
            // update isSaved. An empty flow gives null.
            val userNoteSequences = noteDataStore.getUserTOEICNoteSequences(
                userId = XLoginHelper.memberPk
            ).firstOrNull()
            // A null result leaves isSaved untouched.
            userNoteSequences?.apply {
                _isSaved.value = contains(word)
            }
        }
    }

    /**
     * 切換已收藏與未收藏的狀態
     */
    fun removeOrSaveWordInTOEIC(word: Word) {
        viewModelScope.launch {
            val sequences = noteDataStore.removeOrAddNoteSequence(
                userId = XLoginHelper.memberPk,
                sequence = word.sequence
            )
            // The state comes from the list the store returns, not from flipping the old value. If
            // that list holds word.sequence, isSaved becomes true.
            _isSaved.value = sequences.contains(word.sequence)
        }
    }

}
