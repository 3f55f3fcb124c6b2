/*
 * Bundles everything the cloze quiz screen shows into one immutable value, with a companion
 * default for the moment before any question exists.
 */
package com.privovio.englishwidget.ui.cloze

import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState

data class ClozeQuizUiState(
    val position: Int,
    val question: ClozeQuestionModel?,
    val finishType: QuizFinishType?,
    val buttonState: QuizButtonState,
    val quizState: QuizState,
    val showBackDialog: Boolean,
) {
    companion object {
        /**
         * Starting value in the Loading state with question and finishType still null, so anything
         * reading it must handle a missing question.
         */
        val default = ClozeQuizUiState(
            position = 0,
            question = null,
            finishType = null,
            buttonState = QuizButtonState.CanAnswer,
            quizState = QuizState.Loading,
            showBackDialog = false,
        )
    }
}
