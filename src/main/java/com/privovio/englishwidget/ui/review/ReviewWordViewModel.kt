package com.privovio.englishwidget.ui.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.review.model.DescriptionShowFrom
import com.privovio.englishwidget.ui.review.model.WrongWord
import com.privovio.englishwidget.ui.review.model.WrongWordScreenState
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.WrongWordUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for managing the state of the Review screen, which displays wrong words.
 *
 * This ViewModel is responsible for loading wrong words, handling user actions like
 * selecting or deleting, and saving/removing words from the notebook.
 *
 * @property wrongWordUseCase Use case for managing wrong words.
 * @property englishUseCase Use case for managing notebook words.
 * @property appUserLogger Logger for user events.
 */
class ReviewWordViewModel(
    private val wrongWordUseCase: WrongWordUseCase,
    private val englishUseCase: EnglishUseCase,
    private val appUserLogger: AppUserLogger
) : ViewModel() {

    // Lazy-initialized MutableStateFlow for all wrong words.
    private val _wrongWord: MutableStateFlow<List<WrongWord>> by lazy {
        MutableStateFlow(emptyList())
    }
    val wrongWord: StateFlow<List<WrongWord>> by lazy {
        _wrongWord.asStateFlow()
    }

    // Lazy-initialized MutableStateFlow for the screen's UI state.
    private val _screenState: MutableStateFlow<WrongWordScreenState> by lazy {
        MutableStateFlow(WrongWordScreenState.Loading)
    }
    val screenState: StateFlow<WrongWordScreenState> by lazy {
        _screenState.asStateFlow()
    }

    // Lazy-initialized MutableStateFlow for words that have been wrong 1 or 2 times.
    private val _wrongFirstSecond: MutableStateFlow<List<WrongWord>> by lazy {
        MutableStateFlow(emptyList())
    }
    val wrongFirstSecond: StateFlow<List<WrongWord>> by lazy {
        _wrongFirstSecond.asStateFlow()
    }

    // Lazy-initialized MutableStateFlow for words that have been wrong 3 or more times.
    private val _wrongThirdUp: MutableStateFlow<List<WrongWord>> by lazy {
        MutableStateFlow(emptyList())
    }
    val wrongThirdUp: StateFlow<List<WrongWord>> by lazy {
        _wrongThirdUp.asStateFlow()
    }

    // LiveData to trigger disabling the edit mode in the UI.
    private val _disableEditMode = MutableLiveData<Unit>()
    val disableEditMode: LiveData<Unit> = _disableEditMode

    // Lazy-initialized MutableStateFlow to track whether the UI is in edit mode.
    private val _isEdit: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow<Boolean>(false)
    }
    val isEdit: StateFlow<Boolean> by lazy {
        _isEdit.asStateFlow()
    }

    // LiveData to show a toast message for bookmark actions (add, remove, fail).
    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast

    // Lazy-initialized MutableStateFlow to track where the word description should be shown from.
    private val _descriptionShowFrom: MutableStateFlow<DescriptionShowFrom?> by lazy {
        MutableStateFlow(null)
    }
    val descriptionShowFrom: StateFlow<DescriptionShowFrom?> by lazy {
        _descriptionShowFrom.asStateFlow()
    }

    // Flow to track whether to show the wrong word tip.
    val isShowWrongWordTip: Flow<Boolean> = wrongWordUseCase.isShowWrongWordTip()

    init {
        // Observe changes in the main wrong words list and categorize them into two lists:
        // one for words with 1-2 wrong times and another for words with 3+ wrong times.
        viewModelScope.launch {
            // Runs on every emission to _wrongWord, including the selection and edit-mode edits,
            // so the two buckets and the screen state always follow the latest list. collectLatest
            // abandons a pass that is still running when a newer list arrives.
            wrongWord.collectLatest { words ->
                val wrongFirstSecondWord = mutableListOf<WrongWord>()
                val wrongThirdUp = mutableListOf<WrongWord>()
                words.forEach { word ->
                    when {
                        // If wrong three or more times, add to the third-up list.
                        word.errorTimes > 2 -> {
                            wrongThirdUp.add(word)
                        }
                        // If wrong once or twice, add to the first/second list.
                        word.errorTimes > 0 -> {
                            wrongFirstSecondWord.add(word)
                        }
                    }
                }
                _wrongFirstSecond.emit(wrongFirstSecondWord)
                _wrongThirdUp.emit(wrongThirdUp)
                // Update the screen state based on whether any categorized lists have content.
                if (wrongFirstSecondWord.isEmpty() && wrongThirdUp.isEmpty()) {
                    // Counts only words with errorTimes above 0, so a non-empty list whose words
                    // all have 0 still yields EmptyWrongWord here, unlike the raw-list check in
                    // initWrongWordList.
                    _screenState.emit(WrongWordScreenState.EmptyWrongWord)
                } else {
                    _screenState.emit(WrongWordScreenState.HasWrongWord)
                }
            }
        }
    }

    /**
     * Fetches the initial list of wrong words from the use case.
     */
    fun initWrongWordList() {
        viewModelScope.launch {
            // Loading is shown while the use case call suspends; the collector in init also
            // rewrites the state once the new list is emitted.
            _screenState.emit(WrongWordScreenState.Loading)
            // Retrieve the list of wrong words.
            val wrongWordList =
                wrongWordUseCase.getWrongWord(
                    filterByAfterUpdateAt = null,
                    filterByBeforeUpdateAt = null
                ).map {
                    // Flattens each group into one item per model, all carrying the group's
                    // wrongTimes. Example: a group with wrongTimes 2 and three models gives three
                    // WrongWords with errorTimes 2.
                    it.wrongWordModels.map { wrongWord ->
                        // Construct the WrongWord entities.
                        WrongWord(
                            errorTimes = it.wrongTimes,
                            wrongWordModel = wrongWord,
                            isEditMode = false,
                            isSelected = false
                        )
                    }
                }.flatten()
            // Emit the retrieved list to the corresponding state flow.
            _wrongWord.emit(wrongWordList)
            // Update the overall screen state based on whether the list is empty.
            if (wrongWordList.isNotEmpty()) {
                _screenState.emit(WrongWordScreenState.HasWrongWord)
            } else {
                _screenState.emit(WrongWordScreenState.EmptyWrongWord)
            }
        }
    }

    /**
     * Deletes the selected words and leaves edit mode.
     */
    fun onDeleteClick() {
        viewModelScope.launch {
            val currentWrongWord = wrongWord.value
            val currentSelectWords =
                currentWrongWord.filter { it.isSelected }
                    .map { it.wrongWordModel.word }
            // If there are selected words, proceed to delete them via the use case.
            if (currentSelectWords.isNotEmpty()) {
                // The use case is skipped when nothing is selected; the local list is still
                // rebuilt and edit mode still closed.
                wrongWordUseCase.deleteWrongWord(
                    words = currentSelectWords
                )
            }
            // Remove selected words from the local list.
            val leftWords = currentWrongWord.filter { !it.isSelected }.map {
                // Survivors leave edit mode with no selection, matching the disableEditMode signal
                // below.
                it.copy(isEditMode = false, isSelected = false)
            }
            _wrongWord.emit(leftWords)
            // Notify the UI to disable edit mode.
            _disableEditMode.value = Unit
        }
    }

    /**
     * Toggles the selection state of a word in the list.
     * @param clickWord The word that was clicked.
     */
    fun onCheckClick(clickWord: WrongWord) {
        // The list is read before launching, so the toggle is applied to the list as it was at
        // click time.
        val currentList = wrongWord.value
        viewModelScope.launch {
            val newList = currentList.map { current ->
                // Find the clicked word in the list.
                if (current.wrongWordModel.word.sequence == clickWord.wrongWordModel.word.sequence) {
                    // Toggle its selection status.
                    current.copy(isSelected = !current.isSelected)
                } else {
                    current
                }
            }
            // Emit the updated list.
            _wrongWord.emit(newList)
        }
    }

    /**
     * Saves a word to the notebook or removes it if it already exists.
     * This function also updates the local state and shows a toast message.
     * @param noteWrongWord The word to be saved or removed.
     */
    fun saveOrRemoveWordInNotebook(noteWrongWord: WrongWord) {
        viewModelScope.launch {
            val word = noteWrongWord.wrongWordModel.word
            val notebookWord = noteWrongWord.wrongWordModel
            /**
             * A local helper function to update the UI state after an add/remove operation.
             * @param isInNotebook The new notebook status of the word.
             */
            fun setIsInNotebook(isInNotebook: Boolean) {
                // Create a mutable copy of the current list.
                val currentWordList = wrongWord.value.toMutableList()
                // indexOf compares by equals against the word as it was when clicked, so if its
                // selection or edit flag changed since, nothing is replaced and the list is re-set
                // unchanged. Only the first equal entry is updated.
                val targetIndex = currentWordList.indexOf(noteWrongWord)
                if (targetIndex != -1) {
                    // Create a copy of the clicked word with the updated notebook status.
                    val copiedWrongWord =
                        noteWrongWord.copy(wrongWordModel = notebookWord.copy(word = word.copy(isInNotebook = isInNotebook)))
                    currentWordList[targetIndex] = copiedWrongWord
                }
                // Update the mutable state flow with the modified list to refresh the UI.
                _wrongWord.value = currentWordList
            }
            // Check if the word is already in the notebook.
            val isWordAlreadySaved = englishUseCase.isAlreadyNoteWord(sequenceId = word.sequence)
            // Toggle rule: a word not yet in the notebook is saved, one already there is removed;
            // the same click never does both.
            if (!isWordAlreadySaved) {
                // If not saved, log this action and trigger a purchase event if applicable.
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = BookmarkEvent.BookmarkImport.Wrong
                ) {
                    // The save only runs if and when the logger invokes this callback, in a new
                    // coroutine; the outer launch has already returned by then.
                    viewModelScope.launch {
                        // Save the word once the logger invokes this callback.
                        val saveResult = englishUseCase.saveWords(word)
                        if (saveResult.isSuccess) {
                            setIsInNotebook(true)
                            // LiveData.value must be set on the main thread; viewModelScope runs
                            // on the main dispatcher.
                            _bookmarkToast.value = BookmarkToast.Add
                        } else {
                            _bookmarkToast.value = BookmarkToast.Fail
                        }
                    }
                }
                return@launch
            } else {
                // If it's already saved, attempt to remove it.
                val deleteResult = englishUseCase.deleteWords(word)
                if (deleteResult.isSuccess) {
                    setIsInNotebook(false)
                    _bookmarkToast.value = BookmarkToast.Remove
                } else {
                    _bookmarkToast.value = BookmarkToast.Fail
                }
            }
        }
    }

    /**
     * Enables or disables the edit mode for the word list.
     * It also clears all selections.
     * @param isEdit The desired edit mode state.
     */
    fun setEditMode(isEdit: Boolean) {
        viewModelScope.launch {
            // Selections are cleared on every switch, in either direction, so a stale selection
            // never carries into the next edit session.
            _isEdit.emit(isEdit)

            val currentList = wrongWord.value
            val newList = currentList.map { wrongWord ->
                // Update the edit state and reset the selection state for all items.
                wrongWord.copy(isEditMode = isEdit, isSelected = false)
            }
            _wrongWord.emit(newList)
        }
    }

    /**
     * Sets where the description was opened from.
     * @param from The source from which the description is shown.
     */
    fun setDescriptionShowFrom(from: DescriptionShowFrom?) {
        viewModelScope.launch {
            // A StateFlow skips a value equal to the current one, so setting the same source twice
            // emits once.
            _descriptionShowFrom.emit(from)
        }
    }

    /**
     * Sets the visibility of the wrong word tip.
     * Passes the value to the use case.
     * @param isShow True to show the tip, false otherwise.
     */
    fun setIsShowWrongWordTip(isShow: Boolean) {
        viewModelScope.launch {
            wrongWordUseCase.setIsShowWrongWordTip(
                isShow = isShow
            )
        }
    }
}
