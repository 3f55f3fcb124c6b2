/*
 * Holds everything the quiz screen draws in one immutable value, with default as the starting
 * state.
 */
package com.privovio.englishwidget.ui.quiz.model

import com.privovio.englishwidget.model.test.QuestionModel

data class QuizUiState(
    val questionModel: QuestionModel?,
    val finishType: QuizFinishType?,
    val buttonState: QuizButtonState,
    val quizState: QuizState,
    val showBackDialog: Boolean,
    val totalWordCount: Int
) {
    companion object {
        /**
         * Starts with no question or finish result, answering allowed, the loading state shown, no
         * back dialog and zero words.
         */
        val default = QuizUiState(
            questionModel = null,
            finishType = null,
            buttonState = QuizButtonState.CanAnswer,
            quizState = QuizState.Loading,
            showBackDialog = false,
            totalWordCount = 0
        )
    }
}
