/*
 * Share handler that first logs a toast-streak share event, then asks the capture controller to
 * capture its content.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent

import dev.shreyaspatil.capturable.controller.CaptureController

internal class ToastStreakShareAction(
    private val appUserLogger: AppUserLogger,
    private val captureController: CaptureController
) : Function0<Unit> {
    override fun invoke() {
        // Logging runs before capture, so the event is already recorded even if the capture call
        // throws.
        appUserLogger.logAndTriggerPurchaseEvent(event = WinningStreakEvent.ToastStreakShare())
        captureController.capture()
    }
}
