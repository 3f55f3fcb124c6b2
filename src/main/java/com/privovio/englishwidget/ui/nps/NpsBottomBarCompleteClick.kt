/*
 * Click handler for the bottom-bar complete button: it hands its stored text to the caller's
 * callback, then logs the Complete feedback event only when needTrack is true.
 */
package com.privovio.englishwidget.ui.nps

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NpsEvent

class NpsBottomBarCompleteClick(
    private val onClick: (String) -> Unit,
    private val text: String,
    private val needTrack: Boolean,
    private val appUserLogger: AppUserLogger
) : () -> Unit {
    override fun invoke() {
        // The callback runs first and whatever needTrack is, so turning tracking off never blocks
        // the click.
        onClick(text)
        if (needTrack) {
            NpsEvent.NpsFeedbackComplete
                .Complete
                .run {
                    appUserLogger.logAndTriggerPurchaseEvent(this)
                }
        }
    }

}
