/*
 * Click handler for the daily mission go hint: it logs a GoHint event, opens the tutorial through
 * the supplied callback, and only then sets the shared show state to false.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.DailyMissionEvent

private class DailyMissionGoHintAction(
    private val appUserLogger: AppUserLogger,
    private val onShowDailyMissionTutorial: () -> Unit,
    private val showState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        appUserLogger.logAndTriggerPurchaseEvent(DailyMissionEvent.GoHint())
        onShowDailyMissionTutorial.invoke()
        showState.value = false
    }
}
