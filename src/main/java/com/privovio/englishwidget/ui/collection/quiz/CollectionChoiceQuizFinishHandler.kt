/*
 * Runs once the quiz ends. It reads a triple of test counts from the view model, logs an event
 * chosen by finishType, then vibrates and plays a sound. It is a suspend operator, so it has to be
 * invoked from a coroutine.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.app.Activity
import androidx.compose.runtime.State
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizUiState

/**
 * 測驗完成後邏輯,發送事件,播放音效
 */
internal class CollectionChoiceQuizFinishHandler(
  private val activity: CollectionChoiceQuizActivity,
  private val quizUiState: State<QuizUiState>
) {
  suspend operator fun invoke() {
    // The triple is read by position: first is logged as test, second as wrong and third as right.
    val param = activity.viewModel.getTestEventParam(true)
    val testTotalNumber: Int = param.first
    val testTotalStartNumber: Int = param.second
    val testTotalEndNumber: Int = param.third
    when (quizUiState.value.finishType) {
      QuizFinishType.AllCorrect -> {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
          QuizEvent.TestAllCorrect(
            test = testTotalNumber,
            wrong = testTotalStartNumber,
            right = testTotalEndNumber
          )
        )
        activity.shortVibrate()
        activity.playFullScore()
        // Only an all-correct finish sets RESULT_OK; a finish with wrong answers leaves the
        // activity result unset, and other finish types do nothing.
        activity.setResult(Activity.RESULT_OK)
      }

      QuizFinishType.HasWrong -> {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
          QuizEvent.TestAllFinish(
            test = testTotalNumber,
            wrong = testTotalStartNumber,
            right = testTotalEndNumber
          )
        )
        activity.shortVibrate()
        activity.playCompleteScore()
      }

      else -> {}
    }
  }
}
