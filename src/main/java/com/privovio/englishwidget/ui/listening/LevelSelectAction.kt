/*
 * Handles a level tab pick by logging the move from the held index to the new one, then storing
 * the new index.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableIntState
import com.privovio.englishwidget.tracking.event.ListeningEvent

class LevelSelectAction(
    private val fragment: ListeningFragment,

    private val levelSelectedIndex: MutableIntState
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            ListeningEvent.ListenSettingLevelEvent(
                from = levelSelectedIndex.intValue,
                to = index
            )
        )
        // Written after logging, so the event's from field still reads the old index.
        levelSelectedIndex.intValue = index
    }
}
