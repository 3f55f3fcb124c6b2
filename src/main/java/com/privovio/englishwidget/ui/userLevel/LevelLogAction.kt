/*
 * Sends a grade-level test event through the activity's user logger; it is a suspend call run from
 * a composable effect.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.tracking.event.TestEvent

class LevelLogAction(
    private val level: Int?,
    private val activity: UserLevelResultActivity,
) {
    suspend fun logLevel() {
        // 紀錄 Test Event
        if (level != null) {
            // A null level skips the call, so nothing is logged.
            activity.appUserLogger.logAndTriggerPurchaseEvent(
                TestEvent.GradeLevel(level)
            )
        }

    }
}
