/*
 * Brings the modal bottom sheet in line with the showBottomSheet flag. When the flag is true, a
 * no-heart start event is logged and the sheet is shown, and otherwise the sheet is hidden.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 *  同步 bottom sheet 顯示狀態
 */
@ExperimentalMaterialApi
suspend fun SyncBottomSheet(
    activity: CollectionQuizAnswerActivity,
    sheetState: ModalBottomSheetState,
    showBottomSheet: State<Boolean>
) {
    if (showBottomSheet.value) {
        activity.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartNoHeart.Start)
        // show and hide are suspending calls that wait for the sheet's animation to end, so this
        // function must run in a coroutine.
        sheetState.show()
    } else {
        sheetState.hide()
    }
}
