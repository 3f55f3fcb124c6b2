/*
 * Handles the leave tap by logging a leave event and then asking the view model to show the back
 * dialog.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.tracking.event.ListeningEvent

internal class ListenTestLeaveClick(
    private val activity: ListeningTestActivity
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(ListeningEvent.ListenTestLeaveEvent())
        activity.viewModel.showBackDialog()
    }
}
