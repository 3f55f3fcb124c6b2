/*
 * Click handler for the bottom-bar NoCommon button: it hands its stored text to the caller's
 * callback, then logs the NoCommon feedback event only when needTrack is true.
 */
package com.privovio.englishwidget.ui.nps

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NpsEvent

class NpsBottomBarNoCommonClick(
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
                .NoCommon
                .run {
                    appUserLogger.logAndTriggerPurchaseEvent(this)
                }
        }
    }

}
