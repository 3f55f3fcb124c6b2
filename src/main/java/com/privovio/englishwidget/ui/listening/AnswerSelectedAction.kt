/*
 * Click handler for one listening-quiz answer option: logs an option event through the activity's
 * user logger, vibrates briefly, then passes its fixed index and answer to the selection callback.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.tracking.event.ListeningEvent

class AnswerSelectedAction(
    private val activity: ListeningTestActivity,
    private val onSelectedAnswerEvent: (Int, ListeningTestQuizModel.ListeningQuizAnswer) -> Unit,
    private val index: Int,
    private val answerState: ListeningTestQuizModel.ListeningQuizAnswer
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(ListeningEvent.ListenTestOptionEvent())
        activity.shortVibrate()
        onSelectedAnswerEvent(index, answerState)
    }
}
