/*
 * Handles the "next time" choice when hearts run out: it logs a new LifeEvent.HeartNextTime, then
 * clears the recover-life dialog flag on the fragment's view model.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 * 生命值不足時選擇下次再說的動作。
 * 關閉[LearningFragment.viewModel]持有的恢復生命對話框狀態[UnitViewModel.showRecoverLifeDialog]
 *
 * @property fragment [LearningFragment]
 */
class HeartNextTimeAction(
    private val fragment: LearningFragment
) : () -> Unit {
    /**
     * 記錄下次再說的事件，然後關閉對話框。
     */
    override fun invoke() {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            event = LifeEvent.HeartNextTime()
        )
        // This runs only after the logging call returns.
        fragment.viewModel.showRecoverLifeDialog = false
    }
}
