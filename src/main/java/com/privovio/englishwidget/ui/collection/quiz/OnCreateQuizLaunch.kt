/*
 * Starts the current question's audio in the activity's lifecycle scope. ChToEnChoice questions
 * play their translations through tts. Other questions load the word's ttsUrl into the media
 * player only when isEnToCh is true.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import com.privovio.englishwidget.model.quiz.QuizResultModel
import kotlinx.coroutines.launch

internal class OnCreateQuizLaunch(
    private val quizUiState: State<QuizUiState>,
    private val activity: CollectionChoiceQuizActivity,
    private val isEnToCh: MutableState<Boolean>
) {
    fun invoke() {

        // With no questionModel, no coroutine is launched.
        quizUiState.value.questionModel?.let {
            activity.lifecycleScope.launch {
                // Matches by id, not by the QuizKind instance.
                if(it.questionWord.examType.id == QuizResultModel.QuizKind.ChToEnChoice.id) {
                    // If tts is null, the translations are not played.
                    activity.tts?.play(it.questionWord.translations)
                } else if (it.questionWord.ttsUrl.isNotEmpty() && isEnToCh.value) {
                    activity.initMediaPlayerSource(ttsUrl = it.questionWord.ttsUrl)
                }
            }
        }
    }
}
