/*
 * Holds the state for a review result screen as read-only StateFlows: a list of words with a check
 * flag, a dialog flag, a loading flag and a toast string resource id. initNoteWordList seeds the
 * list, setWordIsChecked toggles one entry, and addWordsToNotebook saves checked entries through
 * EnglishUseCase. The list should be seeded first, since the other two methods work on whatever
 * list is current.
 */
package com.privovio.englishwidget.ui.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.review.model.NoteWord
import com.privovio.englishwidget.usecase.EnglishUseCase
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReviewResultViewModel(
    private val englishUseCase: EnglishUseCase
) : ViewModel() {

    private val _isShowDialog by lazy {
        MutableStateFlow(false)
    }

    val isShowDialog by lazy {
        _isShowDialog.asStateFlow()
    }

    private val _noteWords by lazy {
        MutableStateFlow<List<NoteWord>>(emptyList())
    }

    val noteWords by lazy {
        _noteWords.asStateFlow()
    }

    private val _loading by lazy {
        MutableStateFlow(false)
    }

    val loading by lazy {
        _loading.asStateFlow()
    }

    private val _toast: MutableStateFlow<Int?> by lazy {
        MutableStateFlow(null)
    }

    val toast by lazy {
        _toast.asStateFlow()
    }

    fun initNoteWordList(
        wordList: List<Word>,
        noteFrom: NoteFrom
    ) {
        viewModelScope.launch {
            _noteWords.emit(
                wordList.map {
                    // Entries start checked only for NoteFrom.WrongFrequently; any other source
                    // starts them all unchecked.
                    NoteWord(
                        word = it,
                        isChecked = noteFrom is NoteFrom.WrongFrequently
                    )
                }
            )
        }
    }

    fun setIsShowDialog(
        isShowDialog: Boolean
    ) {
        viewModelScope.launch {
            _isShowDialog.emit(isShowDialog)
        }
    }

    fun setWordIsChecked(
        noteWord: NoteWord
    ) {
        viewModelScope.launch {
            val data = noteWords.value
            // The entry is found by equality, so a NoteWord whose flag no longer matches the
            // current list changes nothing, and of equal duplicates only the first is toggled.
            val index = data.indexOf(noteWord).takeIf { it != -1 } ?: return@launch

            // A new list is emitted because StateFlow skips values equal to the current one.
            val newData = data.toMutableList()
            newData[index] = noteWord.copy(isChecked = !noteWord.isChecked)

            _noteWords.emit(newData)
        }
    }

    // Saves every checked word that is not yet in the notebook
    fun addWordsToNotebook() {
        viewModelScope.launch {
            _loading.emit(true)
            // Saves run concurrently, and coroutineScope waits for all of them before loading is
            // cleared; a failing save cancels the others and skips the emits below.
            coroutineScope { noteWords.value.forEach { noteWord->
                val word = noteWord.word
                launch {
                    if (!englishUseCase.isAlreadyNoteWord(word.sequence) && noteWord.isChecked) {
                        englishUseCase.saveWords(word = word)
                    }
                }
            } }
            _loading.emit(false)
            _toast.emit(R.string.note_added)
        }
    }
}
