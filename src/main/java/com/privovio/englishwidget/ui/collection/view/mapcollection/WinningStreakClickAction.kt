/*
 * Opens the winning streak calendar screen. Before that, it logs a streak-enter event built from
 * the current streak state's type event and win-day count.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.State
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapWinningStreak
import com.privovio.englishwidget.ui.winningStreak.calendar.WinningStreakCalendarActivity

internal class WinningStreakClickAction(
    private val fragment: MapCollectionFragment,
    private val winningStreakDelegate: State<MapWinningStreak>,
) : () -> Unit {
    override fun invoke() {
        // The win-day count is sent as a string; for example, a winDay of 5 is logged as "5".
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            NewCollectionEvent.ToastStreakEnter(
                from = winningStreakDelegate.value.type.event,
                `is` = winningStreakDelegate.value.winDay.toString(),
            )
        )
        // requireContext throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        val context = fragment.requireContext()
        fragment.startActivity(
            WinningStreakCalendarActivity.createIntent(context)
        )
    }
}
