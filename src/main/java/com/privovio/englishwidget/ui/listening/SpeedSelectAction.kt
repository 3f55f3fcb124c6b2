/*
 * Handles a speed tab pick by logging the move from the held index to the new one, then storing
 * the new index.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableIntState
import com.privovio.englishwidget.tracking.event.ListeningEvent

class SpeedSelectAction(
    private val fragment: ListeningFragment,

    private val speedSelectedIndex: MutableIntState
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            ListeningEvent.ListenSettingSpeedEvent(
                from = speedSelectedIndex.intValue,
                to = index
            )
        )
        // Written after logging, so the event's from field still reads the previous speed.
        speedSelectedIndex.intValue = index
    }
}
