/*
 * Mirrors the boolean state onto the sheet: true logs the no-heart start event and then shows it,
 * false hides it. The event is logged before show() suspends.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.privovio.englishwidget.tracking.event.LifeEvent

private suspend fun CollectionWordDescActivity.syncButtonSheetVisibility(
    sheetState: ModalBottomSheetState,
    showBottomSheet: State<Boolean>
) {
    if (showBottomSheet.value) {
        appUserLogger.logAndTriggerPurchaseEvent(
            event = LifeEvent.HeartNoHeart.Start
        )
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
