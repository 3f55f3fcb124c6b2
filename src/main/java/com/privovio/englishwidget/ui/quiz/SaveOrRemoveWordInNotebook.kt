/*
 * Toggles whether the current question's word is in the notebook. It asks the use case whether the
 * word's sequence is already saved, then either saves or deletes the word. On success it writes
 * the new isInNotebook flag into the view model's question list and its UI state, and it posts a
 * BookmarkToast for the outcome.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private class SaveOrRemoveWordInNotebook(
    private val questionModel: QuestionModel,
    private val viewModel: QuizViewModel,
    private val event: TrackEvent,
) {

    /**
     * 把這個問題的單字加入或移除單字本
     */
    suspend fun execute() {
        val word = questionModel.questionWord

        // 要再把這個問題設定成加入顯示狀態
        val setIsInNotebook = fun(isSave: Boolean) {
            // indexOf matches by equality with the captured questionModel. If the list no longer
            // holds an equal entry (-1), the list is left as it is, but the UI state below is
            // still updated.
            val index = viewModel.questionList.indexOf(questionModel)
            if (index != -1) {
                val newQuestionModel =
                    questionModel.copy(questionWord = word.copy(isInNotebook = isSave))
                viewModel.questionList[index] = newQuestionModel
            }
            // The new questionModel is built from the captured questionModel, not from the state's
            // current value, so it replaces whatever questionModel the state held.
            viewModel._quizUiState.update {
                it.copy(
                    questionModel = questionModel.copy(
                        questionWord = questionModel.questionWord.copy(isInNotebook = isSave)
                    )
                )
            }
        }

        // The branch is chosen by looking up word.sequence in storage, not by the isInNotebook
        // flag already on the word.
        val isAlreadyNote = viewModel.englishUseCase.isAlreadyNoteWord(word.sequence)
        if (isAlreadyNote.not()) {
            // 加入單字本
            viewModel.appUserLogger.logAndTriggerPurchaseEvent(event = event) {
                // The save runs only inside the callback given to logAndTriggerPurchaseEvent, in a
                // coroutine on viewModelScope, so execute does not wait for it.
                viewModel.viewModelScope.launch {
                    val result = viewModel.englishUseCase.saveWords(word)
                    // Success means the Result holds no exception. On failure only the Fail toast
                    // is set and the flag stays unchanged.
                    if (result.exceptionOrNull() == null) {
                        setIsInNotebook(true)
                        viewModel._toast.value = BookmarkToast.Add
                    } else {
                        viewModel._toast.value = BookmarkToast.Fail
                    }
                }
            }
        } else {
            // 移除單字本
            val result = viewModel.englishUseCase.deleteWords(word)
            if (result.exceptionOrNull() == null) {
                setIsInNotebook(false)
                viewModel._toast.value = BookmarkToast.Remove
            } else {
                viewModel._toast.value = BookmarkToast.Fail
            }
        }
    }
}

internal suspend fun saveOrRemoveWordInNotebookSuspend(
    questionModel: QuestionModel,
    viewModel: QuizViewModel,
    event: TrackEvent,
) {
    // A new instance is made for each call, and the private class is reached only through this
    // function.
    SaveOrRemoveWordInNotebook(questionModel, viewModel, event).execute()
}
