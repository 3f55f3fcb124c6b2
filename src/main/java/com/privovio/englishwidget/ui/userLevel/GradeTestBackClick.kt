/*
 * Back handler for the grade test, callable as a () -> Unit: it logs a back event, then opens the
 * back dialog.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.tracking.event.TestEvent

internal class GradeTestBackClick(
    private val activity: JumpLevelTestActivity,
    private val openBackDialogState: MutableState<Boolean>
):() -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(TestEvent.GradeTestBack())
        openBackDialogState.value = true
    }
}
