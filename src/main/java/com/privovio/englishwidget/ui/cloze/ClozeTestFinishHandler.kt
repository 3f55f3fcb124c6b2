/*
 * Ends a cloze test according to the finish type held in the quiz UI state. The three event
 * parameters come from the view model once, and both finished outcomes pass them to the logger
 * with a different event. Both outcomes also vibrate briefly and call a score routine. Only one of
 * them sets an activity result.
 */
package com.privovio.englishwidget.ui.cloze

import android.app.Activity
import androidx.compose.runtime.State
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType

internal fun ClozeTestActivity.handleTestFinish(
        quizUiState: State<ClozeQuizUiState>,
    ) {
        // This is fetched before the branch, so the view model is queried even when the finish
        // type matches neither case below.
        val (param1, param2, param3) = viewModel.getTestEventParam(true)
        // Any finish type other than AllCorrect or HasWrong falls to the empty else branch, so
        // nothing is logged, vibrated or played.
        when (quizUiState.value.finishType) {
            QuizFinishType.AllCorrect -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    QuizEvent.TestAllCorrect(
                        param1,
                        param2,
                        param3
                    )
                )
                shortVibrate()
                this@handleTestFinish.playFullScore()
                // Only the all-correct path sets RESULT_OK, so a HasWrong finish leaves the
                // activity result unchanged.
                this@handleTestFinish.setResult(Activity.RESULT_OK)
            }

            QuizFinishType.HasWrong -> {
                appUserLogger.logAndTriggerPurchaseEvent(
                    QuizEvent.TestAllFinish(
                        param1,
                        param2,
                        param3
                    )
                )
                shortVibrate()
                this@handleTestFinish.playCompleteScore()
            }

            else -> {

            }
        }
    }
