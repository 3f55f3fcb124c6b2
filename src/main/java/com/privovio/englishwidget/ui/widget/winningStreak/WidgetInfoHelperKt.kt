/*
 * Top-level suspend helpers, exposed to Java as WidgetInfoHelperKt, that redraw every placed
 * instance of the large or the small winning-streak widget.
 */
@file:JvmName("WidgetInfoHelperKt")

package com.privovio.englishwidget.ui.widget.winningStreak

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.privovio.englishwidget.ui.widget.winningStreak.large.WinningStreakBigWidget
import com.privovio.englishwidget.ui.widget.winningStreak.min.WinningStreakMinWidget

suspend fun updateBigWidgets(context: Context) {
    val widget = WinningStreakBigWidget()
    // The placed widgets' GlanceIds are looked up by widget class and updated one after another
    // within this suspend call; if none are placed, nothing happens.
    GlanceAppWidgetManager(context)
        .getGlanceIds(widget.javaClass)
        .forEach { glanceId ->
            widget.update(context, glanceId)
        }
}

suspend fun updateMinWidgets(context: Context) {
    val widget = WinningStreakMinWidget()
    // Same flow as updateBigWidgets, applied to the small widget class.
    GlanceAppWidgetManager(context)
        .getGlanceIds(widget.javaClass)
        .forEach { glanceId ->
            widget.update(context, glanceId)
        }
}
