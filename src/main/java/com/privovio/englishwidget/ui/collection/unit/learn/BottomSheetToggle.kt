/*
 * Opens or closes the modal bottom sheet to match a boolean Compose state, and logs a life event
 * only when opening. invoke is suspend because show and hide are suspending sheet calls, so it
 * must run inside a coroutine.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 * 底部展開動作。
 * 依照[showBottomSheet]的值呼叫
 * [ModalBottomSheetState.show] / [ModalBottomSheetState.hide]，
 * 展開時透過[LearningFragment.appUserLogger]記錄事件。
 *
 * @property fragment [LearningFragment]
 * @property sheetState 底部展開的狀態
 * @property showBottomSheet 底部展開的顯示與否的flag
 */
class BottomSheetToggle(
    private val fragment: LearningFragment,
    private val sheetState: ModalBottomSheetState,
    private val showBottomSheet: State<Boolean>
) {
    /**
     * 底部展開動作。
     * 依照flag決定底部展開動作
     */
    suspend operator fun invoke() {
        // The flag is read at call time, so each call follows the latest value.
        if (showBottomSheet.value) {
            // The event is logged before show, so it is recorded even if the show call is
            // cancelled.
            fragment.appUserLogger.logAndTriggerPurchaseEvent(event = LifeEvent.HeartNoHeart.Start)
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}
