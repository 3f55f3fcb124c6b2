/*
 * After a correct answer, suspends one second and then calls next on the view model; a wrong
 * answer returns at once.
 */
package com.privovio.englishwidget.ui.quiz

import kotlinx.coroutines.delay

/**
 * 答對時等待一秒後進入下一題
 */
private suspend fun QuizViewModel.checkAnswerDelay(isCorrect: Boolean) {
    if (isCorrect) {
        delay(1000L)
        next()
    }
}

/**
 * 選完答案後的處理：答對時等待後進入下一題
 */
internal suspend fun reportCheckAnswer(isAnswer: Boolean, viewModel: QuizViewModel) {
    viewModel.checkAnswerDelay(isAnswer)
}
