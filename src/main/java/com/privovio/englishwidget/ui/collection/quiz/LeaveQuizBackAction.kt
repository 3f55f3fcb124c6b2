/*
 * Handles the "go back" choice in the leave-quiz dialog. It logs a leave-back quiz event, then
 * turns off the back dialog through the view model.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.tracking.event.QuizEvent

class LeaveQuizBackAction(
    private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            QuizEvent.TestLeaveBack()
        )
        activity.viewModel.setShowBackDialog(false)
    }
}
