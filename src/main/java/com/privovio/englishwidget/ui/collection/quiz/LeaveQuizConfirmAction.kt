/*
 * Confirms leaving the quiz. It reads one triple of test event parameters from the view model,
 * logs that triple under two quiz events, and then finishes the activity.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.tracking.event.QuizEvent

class LeaveQuizConfirmAction(
    private val activity: CollectionChoiceQuizActivity,
) : () -> Unit {
    override fun invoke() {
        // getTestEventParam is called once with false. Its three parts go, in order, into the
        // three arguments of each event, so both events carry the same values.
        val triple = activity.viewModel.getTestEventParam(false)
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            QuizEvent.TestLeaveConfirm(
                triple.first,
                triple.second,
                triple.third
            )
        )
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            QuizEvent.TestChoiceLeave(
                triple.first,
                triple.second,
                triple.third
            )
        )
        activity.finish()
    }
}
