/*
 * Connects the larger streak widget to the system's widget broadcasts and redraws all of its
 * placed instances after every broadcast it receives.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.large

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WinningStreakBigWidgetReceiver: GlanceAppWidgetReceiver() {
    /**
     * The getter builds a new WinningStreakBigWidget on each access.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = WinningStreakBigWidget()

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        CoroutineScope(Dispatchers.Main).launch {
            glanceAppWidget.updateAll(context)
        }
    }
}
