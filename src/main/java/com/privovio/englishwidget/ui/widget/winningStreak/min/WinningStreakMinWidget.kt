/*
 * Renders the small streak widget with Glance. Each content request loads a state and the
 * last-hour value from WidgetInfoHelper and passes both to WinningStreakMinWidgetScreen. The whole
 * screen is clickable and opens LaunchActivity.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.min

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import com.privovio.englishwidget.ui.launch.LaunchActivity
import com.privovio.englishwidget.ui.widget.winningStreak.WidgetInfoHelper

class WinningStreakMinWidget: GlanceAppWidget() {

    private val fromWidgetKey = ActionParameters.Key<String>("WIDGET_FROM_KEY")
    private val isWidgetKey = ActionParameters.Key<String>("WIDGET_IS_KEY")
    private val clickFromWidgetKey = ActionParameters.Key<String>("WIDGET_CLICK_FROM_KEY")

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val widgetInfoHelper = WidgetInfoHelper(context)
        // State and lastHour are fixed before provideContent runs, so new values appear only after
        // provideGlance runs again, for example through the receiver's updateAll.
        val state = widgetInfoHelper.getWinningStreakMinWidgetState()
        val lastHour = widgetInfoHelper.getLastHour()
        // This set differs from the large widget's only in its first value: "piece" here, "middle"
        // there.
        val actionParameters = actionParametersOf(
            fromWidgetKey to "piece",
            isWidgetKey to "streak",
            clickFromWidgetKey to lastHour.toString()
        )
        provideContent {
            WinningStreakMinWidgetScreen(
                context = context,
                modifier = GlanceModifier.clickable(actionStartActivity<LaunchActivity>(actionParameters)),
                state = state,
                lastHour = lastHour
            )
        }
    }
}
