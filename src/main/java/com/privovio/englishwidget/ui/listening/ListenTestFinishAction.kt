/*
 * Logs a listening-test finish event carrying the result's correct percentage, then runs the
 * completion callback.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.tracking.event.ListeningEvent

internal class ListenTestFinishAction(
    private val activity: ListeningResultActivity,
    private val allListeningTestResult: State<ListeningTestResultDetail?>,
    private val onFinished: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        val detail = allListeningTestResult.value
        // A missing result detail logs 0.0, and the event is always logged before onFinished runs.
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            ListeningEvent.ListenTestFinishEvent(detail?.correctPercentage ?: 0.0),
        )
        onFinished()
    }
}
