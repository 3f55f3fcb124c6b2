/*
 * Handles a tap on the go-next button. When isLast is true it logs an end-of-test event carrying
 * config.id, and otherwise it logs a next-question event. It then passes isLast on to
 * onGoNextClick.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.tracking.event.ListeningEvent
import com.privovio.englishwidget.ui.listening.ListeningViewModel.ListenConfig

internal class ChooseResultGoNextClick(
    private val isLast: Boolean,
    private val activity: ListeningTestActivity,
    private val config: ListenConfig,
    private val onGoNextClick: (isLast: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (isLast) {
            activity.appUserLogger
                .logAndTriggerPurchaseEvent(ListeningEvent.ListenTestEndEvent(config.id))
        } else {
            activity.appUserLogger
                .logAndTriggerPurchaseEvent(ListeningEvent.ListenTestNextQsEvent())
        }
        // Runs after either logging branch, so the event is always recorded before the callback
        // acts.
        onGoNextClick(isLast)
    }
}
