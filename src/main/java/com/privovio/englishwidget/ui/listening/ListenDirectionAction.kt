/*
 * Opens the view model's point description dialog, then logs a direction event through the
 * fragment's user logger.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.tracking.event.ListeningEvent

class ListenDirectionAction(
    private val fragment: ListeningFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.showPointDescriptionDialog()
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            ListeningEvent.ListenDirectionEvent(),
        )
    }
}
