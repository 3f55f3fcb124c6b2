/*
 * Toggles a quiz result word's notebook membership from a ViewModel coroutine. It checks the
 * notebook through englishUseCase, then saves or deletes the word. On success it flags the
 * matching review entry and posts an Add or Remove toast, and any failure posts Fail.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import kotlinx.coroutines.launch

fun CollectionQuizAnswerViewModel.saveOrRemoveWordInNotebook(
    resultWord: ResultWord,
    isSave: Boolean?
) {
    viewModelScope.launch {
        val currentWord = resultWord.toWord()
        // Republishes a copied review list with the first entry equal to resultWord flagged; if
        // none matches, the same items are published unchanged.
        val updateData: (Boolean) -> Unit = { isInNotebook ->
            val originalList = reviewData.value.orEmpty().toMutableList()
            originalList.indexOf(resultWord).takeIf { it != -1 }?.let { index ->
                originalList[index] = resultWord.copy(isInNotebook = isInNotebook)
            }
            _reviewData.value = originalList
        }

        when {
            // Already in the notebook, nothing to save
            isSave == true && englishUseCase.isAlreadyNoteWord(currentWord.sequence) -> return@launch
            // With isSave null or false, the choice follows notebook state: an absent word is
            // saved, and a present one falls to the delete branch.
            !englishUseCase.isAlreadyNoteWord(resultWord.sequence) || isSave == true -> {
                appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImport.Result) {
                    viewModelScope.launch {
                        englishUseCase.saveWords(currentWord).onSuccess {
                            updateData.invoke(true)
                            _toast.value = BookmarkToast.Add
                        }.onFailure {
                            _toast.value = BookmarkToast.Fail
                        }
                    }
                }
            }
            else -> {
                englishUseCase.deleteWords(currentWord).onSuccess {
                    updateData.invoke(false)
                    _toast.value = BookmarkToast.Remove
                }.onFailure {
                    _toast.value = BookmarkToast.Fail
                }
            }
        }
    }
}
