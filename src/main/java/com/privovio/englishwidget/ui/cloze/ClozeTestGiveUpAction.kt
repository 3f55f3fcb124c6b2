/*
 * Handles giving up on a cloze test: it tallies the current result list, logs a leave-confirmation
 * purchase-tracking event, then closes the activity.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.tracking.event.QuizEvent

class ClozeTestGiveUpAction(
    private val activity: ClozeTestActivity,
    private val allClozeTestResult: State<List<ClozeQuestionModel>>
) : () -> Unit {
    override fun invoke() {
        // The two counts split the list between them, so 5 results with 3 correct give total 5,
        // wrong 2 and correct 3, passed in that order.
        val correctSize = allClozeTestResult.value.count {
            it.isAnswerCorrect()
        }
        val wrongSize = allClozeTestResult.value.count {
            !it.isAnswerCorrect()
        }
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            QuizEvent.TestLeaveConfirmFrom(
                QuizEvent.TestLeaveConfirmFrom.LeaveFrom.Cloze,
                allClozeTestResult.value.size,
                wrongSize,
                correctSize
            )
        )
        activity.finish()
    }
}
