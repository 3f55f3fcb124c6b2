/*
 * Handles back during the level test: it first logs a GradeTestBack event through appUserLogger,
 * then sets openBackDialog to true for the observing composable.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.tracking.event.TestEvent

class TestBackAction(
    private val activity: UserLevelTestActivity,
    private val openBackDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            TestEvent.GradeTestBack()
        )
        openBackDialog.value = true
    }
}
