/*
 * Saves one word to the notebook when called as a no-argument function. After the save, it reports
 * the result as the model's bookmark toast, paired with the learning style.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 儲存單字到單字本
 */
class SaveWordInNotebookAction(
    private val model: UnitViewModel,
    private val word: Word,
    private val setIsInNotebook: (isInNotebook: Boolean) -> Job?,
    private val learningStyle: LearningStyle
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            model.englishUseCase.saveWords(word)
                .also { result ->
                    if (result.exceptionOrNull() == null) {
                        // The word is marked as in the notebook only when the save succeeds. The
                        // Job returned by setIsInNotebook is ignored.
                        setIsInNotebook.invoke(true)
                        model._bookmarkToast.value = learningStyle to BookmarkToast.Add
                    } else {
                        // When the save fails, the notebook flag is left unchanged and only the
                        // Fail toast is shown.
                        model._bookmarkToast.value = learningStyle to BookmarkToast.Fail
                    }
                }
        }
    }
}
