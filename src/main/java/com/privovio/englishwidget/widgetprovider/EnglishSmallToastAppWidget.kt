/*
 * Shows one word from the widget use case's note list on every instance of this small widget and
 * steps through that list. The stored note position is the shared state: drawing reads it, and
 * shifting advances it and wraps back to zero. onUpdate draws the current word and then shifts,
 * while UPDATE_ACTION shifts first so the next word appears at once. onEnabled schedules an hourly
 * worker whose broadcast only redraws, and onDisabled cancels that work.
 */
package com.privovio.englishwidget.widgetprovider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.work.ExistingPeriodicWorkPolicy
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

class EnglishSmallToastAppWidget : AppWidgetProvider(), KoinComponent {

    private val TAG = "EnglishSmallToastAppWidget"

    private val widgetUseCase: WidgetUseCase by inject()

    private val appUserLogger:AppUserLogger by inject()

    /**
     * Runs on WorkManager's schedule and draws nothing itself: it sends an explicit broadcast with
     * WORK_UPDATE_ACTION to this provider, so onReceive redraws every instance.
     */
    class UpdateWorker(val context: Context, params: WorkerParameters) : Worker(context, params) {

        private val TAG = UpdateWorker::class.java.simpleName

        override fun doWork(): Result {
            KLog.i(TAG, "doWork")

            val intent = Intent(context, EnglishSmallToastAppWidget::class.java)
            intent.action = EnglishBgToastAppWidget.WORK_UPDATE_ACTION
            context.sendBroadcast(intent)

            return Result.success()
        }
    }

    /**
     * Take care of how to display next text
     */
    private fun shiftNoteDisplayPosition() {
        val notes = widgetUseCase.getWidgetNotes()
        if (notes.isNotEmpty()) {
            // Example: with 3 notes and a stored position of 2, nextPosition is 3, which is not
            // below the size, so the position wraps to 0; with no notes the position is left as it
            // is.
            val nextPosition = widgetUseCase.getWidgetNotePosition() + 1
            if (nextPosition >= notes.size) {
                widgetUseCase.setWidgetNotePosition(0)
            } else {
                widgetUseCase.setWidgetNotePosition(nextPosition)
            }
        }
    }

    private fun getCurrentDisplayWord(): Word? {
        val notes = widgetUseCase.getWidgetNotes()
        // Covers a stored position past the end, such as position 4 after the list shrinks to 2
        // notes: null is returned, and the next shift computes 5 >= 2 and resets the position to
        // 0.
        return if (notes.isNotEmpty() && notes.size > widgetUseCase.getWidgetNotePosition()) {
            notes[widgetUseCase.getWidgetNotePosition()]
        } else null
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        KLog.i(TAG, "onUpdate")

        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId,
                R.layout.english_small_toast_app_widget,
                getCurrentDisplayWord()
            )
        }

        // Shifting once after the loop keeps all instances on the same word in this pass, and the
        // following update shows the next one.
        shiftNoteDisplayPosition()
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        KLog.i(TAG, "onEnabled")

        //可設定固定的自動更新間隔,更新間隔最少為15分鐘
        val updateRequest =
            PeriodicWorkRequest.Builder(UpdateWorker::class.java, 1, TimeUnit.HOURS)
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()
        // The unique name keeps a single chain, and REPLACE means enabling again restarts it with
        // a fresh one hour initial delay.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "EnglishSmallToastUpdateWorker",
            ExistingPeriodicWorkPolicy.REPLACE, updateRequest
        )
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        KLog.i(TAG, "onDisabled")
        // This cancels only this provider's periodic update work.
        WorkManager.getInstance(context).cancelUniqueWork("EnglishSmallToastUpdateWorker")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class handles the standard widget broadcasts, such as sending updates to
        // onUpdate, before the custom actions below are checked.
        super.onReceive(context, intent)

        intent?.let {
            val action = it.action

            if (action == EnglishBgToastAppWidget.UPDATE_ACTION) {
                KLog.i(TAG, "UPDATE_ACTION!")
                shiftNoteDisplayPosition()

                // context!! throws if the broadcast arrived with a null context.
                updateWidget(context!!)
            }else if (action == EnglishBgToastAppWidget.REFRESH_ACTION) {
                KLog.i(TAG, "REFRESH_ACTION!")

                // A tap logs a click event and redraws the same word, because no shift happens
                // here.
                appUserLogger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetClick("piece","word"))

                updateWidget(context!!)
            }else if (action == EnglishBgToastAppWidget.WORK_UPDATE_ACTION) {
                KLog.i(TAG, "WORK_UPDATE_ACTION!")

                // The scheduled work only redraws the current word, so the hourly pass never moves
                // the position.
                updateWidget(context!!)
            }
        }
    }

    private fun updateWidget(context: Context){
        KLog.i(TAG, "updateWidget")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // These broadcasts carry no widget ids, so every id bound to this provider class is looked
        // up here.
        val appWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(
            ComponentName(context, javaClass)
        )

        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(
                context,
                appWidgetManager,
                appWidgetId,
                R.layout.english_small_toast_app_widget,
                getCurrentDisplayWord()
            )
        }
    }

}
