/*
 * Waits for the answer's delay, then routes a finished quiz to its next screen. A full score with
 * no win streak yet today opens the winning-streak screen and finishes this activity. Any other
 * result opens the answer screen and leaves this activity open. Both screens get the result's word
 * list and questions plus the activity's collection item and item id.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.ui.collection.result.CollectionQuizAnswerActivity
import com.privovio.englishwidget.ui.quiz.model.QuizAnswer
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.winningStreak.winningStreak.WinningStreakActivity
import kotlinx.coroutines.delay

internal class InitObserveQuizAnswerDelay(
    private val answer: QuizAnswer,
    private val activity: CollectionChoiceQuizActivity
) {
    suspend fun invoke() {
        // delay is cancellable, so if the coroutine is cancelled before the time is up, no screen
        // is started.
        delay(answer.delayTime)
        with(answer.quizResultModel) {
            if (this.isFullScore() && !answer.todayHasWinStreak) {
                WinningStreakActivity.start(
                    context = activity,
                    words = this.wordList,
                    questions = this.questions,
                    collectionItemModel = activity.collectionItemModel,
                    itemId = activity.itemId
                )
                activity.finish()
            } else {
                // isNoLife is true only when the quiz ended with finishType GiveUp.
                CollectionQuizAnswerActivity.start(
                    context = activity,
                    words = this.wordList,
                    questions = this.questions,
                    collectionItemModel = activity.collectionItemModel,
                    itemId = activity.itemId,
                    isNoLife =
                    activity.viewModel
                        .quizUiState
                        .value
                        .finishType == QuizFinishType.GiveUp,
                    onQuizRetryResult = activity.onQuizRetryResult
                )
            }
        }
    }
}
