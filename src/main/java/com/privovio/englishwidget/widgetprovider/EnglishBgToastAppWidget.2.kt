package com.privovio.englishwidget.widgetprovider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.annotation.LayoutRes

import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.word.Word
import com.socks.library.KLog

/**
 * A null word leaves the widget untouched, so it keeps whatever it showed before.
 */
fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    @LayoutRes layoutId: Int,
    word: Word?
) {
    KLog.i("updateAppWidget", "updateAppWidget:$layoutId")

    if (word != null) {
        val message = StringBuilder()
            .append(word.text + "\n")
            .append(word.kk?.replace("KK", "")?.let { "$it\n" } ?: "")
            .append(word.translations)

        val views = RemoteViews(context.packageName, layoutId)
        views.setTextViewText(R.id.message, message)

        // Set the click actions to perform when a user click each Widget.
        if (layoutId == R.layout.english_app_bg_widget) {
            views.setOnClickPendingIntent(
                R.id.frameLayout,
                getBgClickPendingIntent(context)
            )
        } else {
            views.setOnClickPendingIntent(
                R.id.frameLayout,
                getSmallClickPendingIntent(context)
            )
        }

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}

fun getBgClickPendingIntent(context: Context): PendingIntent {
    val intent = Intent(context, EnglishBgToastAppWidget::class.java)
    intent.action = EnglishBgToastAppWidget.UPDATE_ACTION

    // Both click intents use request code 0 but target different receivers, so they stay distinct
    // PendingIntents. FLAG_UPDATE_CURRENT makes later calls reuse each one.
    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun getSmallClickPendingIntent(context: Context): PendingIntent {
    val intent = Intent(context, EnglishSmallToastAppWidget::class.java)
    // The small widget's clicks also use the shared UPDATE_ACTION, which its onReceive matches.
    intent.action = EnglishBgToastAppWidget.UPDATE_ACTION

    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
