/*
 * Shows one saved word at a time on a home-screen widget and cycles through the list. Tapping the
 * widget broadcasts UPDATE_ACTION back to this provider, which advances the stored position,
 * wrapping to the start, and redraws every instance. REFRESH_ACTION logs a click and redraws
 * without moving. An hourly UpdateWorker scheduled in onEnabled broadcasts WORK_UPDATE_ACTION for
 * a plain redraw. The word list and position live behind the Koin-injected WidgetUseCase, so each
 * broadcast reads the state the previous one stored. updateAppWidget turns a word into RemoteViews
 * and chooses the click target from the layout.
 */
package com.privovio.englishwidget.widgetprovider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import com.privovio.englishwidget.usecase.WidgetUseCase
import com.socks.library.KLog
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.app.PendingIntent
import android.widget.RemoteViews
import androidx.annotation.LayoutRes

/**
 * 更新 widget
 */
class EnglishBgToastAppWidget : AppWidgetProvider(), KoinComponent {
    private val TAG = "EnglishBgToastAppWidget"

    /**
     * These action strings are matched in onReceive and sent by the click PendingIntents and by
     * UpdateWorker.
     */
    companion object {
        //更新 Widget 的 Action
        val WORK_UPDATE_ACTION = "work_update_action"
        val UPDATE_ACTION = "update_action"
        val REFRESH_ACTION = "refresh_action"
    }

    private val widgetUseCase by inject<WidgetUseCase>()

    private val appUserLogger: AppUserLogger by inject<AppUserLogger>()

    /**
     * 當 Note 全部翻過一次時，回復到第一個位置
     * 否則 +1
     */
    private fun shiftNoteDisplayPosition() {
        val noteList = widgetUseCase.getWidgetNotes()
        if (noteList.isEmpty()) return
        // Example: with 3 notes and position 2 the next value 3 is not below 3, so the position
        // wraps to 0; from position 0 it becomes 1.
        val nextNotePosition = widgetUseCase.getWidgetNotePosition() + 1
        if (nextNotePosition >= noteList.size) {
            widgetUseCase.setWidgetNotePosition(0)
        } else {
            widgetUseCase.setWidgetNotePosition(nextNotePosition)
        }
    }

    private fun getCurrentDisplayWord(): Word? {
        val noteList = widgetUseCase.getWidgetNotes()
        if (noteList.isNotEmpty()) {
            // The stored position can exceed the list after notes are removed, e.g. position 4
            // with 2 notes gives null; the next tap wraps it to 0.
            return if (noteList.size > widgetUseCase.getWidgetNotePosition()) {
                noteList[widgetUseCase.getWidgetNotePosition()]
            } else {
                null
            }
        }
        return null
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        KLog.i(TAG, "onUpdate")
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Each instance reads the same stored position, so all widgets show the same word.
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId,
                R.layout.english_app_bg_widget,
                getCurrentDisplayWord()
            )
        }
    }

    override fun onEnabled(context: Context) {
        KLog.i(TAG, "onEnabled")
        // 啟動背景觸發 UpdateWorker
        val workRequest = PeriodicWorkRequest.Builder(UpdateWorker::class.java, 1, TimeUnit.HOURS)
            .setInitialDelay(
                1, TimeUnit.HOURS
            ).build()
        // Runs hourly with the first run an hour after enabling; REPLACE under the unique name
        // "UpdateWorker" swaps any existing schedule instead of adding a second one, and
        // onDisabled cancels by the same name.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("UpdateWorker", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
    }

    override fun onDisabled(context: Context) {
        // Runs when the last widget instance is removed; only the UpdateWorker schedule is
        // cancelled, other WorkManager jobs in the app keep running.
        KLog.i(TAG, "onDisabled")
        //取消所有排程
        WorkManager.getInstance(context).cancelUniqueWork("UpdateWorker")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class routes the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; only the three custom actions are handled below and any other action is
        // ignored.
        super.onReceive(context, intent)
        if (intent == null) return
        when (intent.action) {
            UPDATE_ACTION -> {
                KLog.i(TAG, "UPDATE_ACTION!")
                // Only a tap advances the position before redrawing.
                shiftNoteDisplayPosition()
                updateWidget(context!!)
            }
            REFRESH_ACTION -> {
                KLog.i(TAG, "REFRESH_ACTION!")
                appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetClick("middle", "word"))
                updateWidget(context!!)
            }
            WORK_UPDATE_ACTION -> {
                KLog.i(TAG, "WORK_UPDATE_ACTION!")
                updateWidget(context!!)
            }
        }
    }

    private fun updateWidget(context: Context) {
        KLog.i(TAG, "updateWidget")
        val manager = AppWidgetManager.getInstance(context)
        // The ComponentName is built from this provider's class, so only instances registered for
        // it are redrawn.
        val componentName = ComponentName(context, javaClass)
        val ids = manager.getAppWidgetIds(componentName)

        // There may be multiple widgets active, so update all of them
        for (appWidgetId in ids) {
            updateAppWidget(
                context, manager, appWidgetId, R.layout.english_app_bg_widget, getCurrentDisplayWord()
            )
        }
    }

    /**
     * Runs on WorkManager's background thread and only sends an explicit broadcast to the
     * provider; it always reports success, so the periodic schedule keeps running.
     */
    class UpdateWorker(val context: Context, params: WorkerParameters) : Worker(
        context, params
    ) {
        private val TAG = UpdateWorker::class.java.simpleName
        override fun doWork(): ListenableWorker.Result {
            KLog.i(TAG, "doWork")
            val intent = Intent(context, EnglishBgToastAppWidget::class.java)
            intent.action = WORK_UPDATE_ACTION
            context.sendBroadcast(intent)
            return ListenableWorker.Result.success()
        }
    }
}

/**
 * A null word pushes nothing, so the widget keeps its previous views.
 */
fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    @LayoutRes layoutId: Int,
    word: Word?
) {
    KLog.i("updateAppWidget", "updateAppWidget:$layoutId")

    // The text holds the word, then the KK pronunciation with "KK" removed, then the translations,
    // e.g. text "apple" and kk "KK [æpl]" give "apple\n [æpl]\n" followed by the translations; a
    // null kk drops that line.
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

/**
 * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target and action;
 * FLAG_IMMUTABLE is set because nothing fills in the intent later.
 */
fun getBgClickPendingIntent(context: Context): PendingIntent {
    val intent = Intent(context, EnglishBgToastAppWidget::class.java)
    intent.action = EnglishBgToastAppWidget.UPDATE_ACTION

    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * The small widget receives this class's UPDATE_ACTION string, so its receiver must match that
 * value.
 */
fun getSmallClickPendingIntent(context: Context): PendingIntent {
    val intent = Intent(context, EnglishSmallToastAppWidget::class.java)
    intent.action = EnglishBgToastAppWidget.UPDATE_ACTION

    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
