/*
 * Handles the daily reminder alarm. It picks the odd-day or even-day study variant from the
 * weekday and posts a notification that opens MainActivity with that variant as an extra. It logs
 * an arrival event and then schedules the next alarm for tomorrow, at 6:00 plus a minute offset
 * read from SettingsDataStore. Both dependencies are injected lazily through Koin. Without
 * notification permission, the method returns before anything is posted.
 */
package com.privovio.englishwidget.repository.receiver

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.setAlarmClock
import com.privovio.englishwidget.model.notification.LocalStudy
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.socks.library.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

class ClockAlarmReceiver : BroadcastReceiver(), KoinComponent {
    companion object {
        private val TAG = "ClockAlarmReceiver"
        /**
         * Channel id shared by the channel created below and by every notification this receiver
         * builds.
         */
        private const val CHANNEL_ID = "english"
        /**
         * Intent extra key under which the chosen LocalStudy value reaches MainActivity.
         */
        const val REPEAT_STUDY_BUNDLE = "REPEAT_STUDY_BUNDLE"
    }

    val appUserLogger by inject<AppUserLogger>()
    val settingsDataStore by inject<SettingsDataStore>()

    /**
     * Creating a channel whose id already exists does not add a duplicate, so this can safely run
     * on every alarm.
     */
    private fun createNotificationChannel(context: Context) {
        val name = context.getString(R.string.regular_notifications)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        mChannel.lightColor = Color.BLUE
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        KLog.i(TAG, "onReceive!")
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Sunday, Monday, Wednesday and Friday map to OddDay, and Tuesday, Thursday and Saturday
        // map to EvenDay. For example, a Tuesday alarm shows the toeic_encouragement text.
        val localStudy = when (weekday) {
            Calendar.SUNDAY, Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY -> LocalStudy.OddDay
            else -> LocalStudy.EvenDay
        }
        val repeatStudyIntent = Intent(context, MainActivity::class.java).apply {
            putExtra(REPEAT_STUDY_BUNDLE, localStudy)
            // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TASK
            // makes MainActivity start in a fresh task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its extra each time. FLAG_IMMUTABLE satisfies the mutability flag that Android
        // 12 and later demand.
        val repeatStudyPendingIntent: PendingIntent = PendingIntent.getActivity(
            context,0,repeatStudyIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
        // The id is derived from the current time, so successive reminders are usually posted
        // under different ids instead of replacing one another.
        val pendingId = Calendar.getInstance().hashCode()
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // When the user has turned notifications off, the method stops here, before logging or
        // rescheduling.
        if (!notificationsEnabled) {
            return
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        val notification = builder.setSmallIcon(R.drawable.notification)
            .setContentTitle(context.getString(R.string.vocab_reminder))
            .setContentText(
                when (localStudy) {
                    LocalStudy.OddDay -> context.getString(R.string.daily_toeic_encouragement)
                    LocalStudy.EvenDay -> context.getString(R.string.toeic_encouragement)
                }
            )
            .setContentIntent(repeatStudyPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
        val notify: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // The arrival event is logged at this point, before the runtime permission check that
        // follows.
        appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.BroadcastOnboardArrive(localStudy))
        // From API 33, POST_NOTIFICATIONS must be granted at runtime, and without it nothing is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        notify.notify(pendingId, notification)

        setNextAlarm(context)
    }

    private fun setNextAlarm(context: Context) {
        // Reading the DataStore flow suspends, so the work runs in a new coroutine on the IO
        // dispatcher while onReceive returns.
        CoroutineScope(Dispatchers.IO).launch {
            val calendar = Calendar.getInstance()
            // This sets today's date to 6:00; seconds and milliseconds keep their current values.
            calendar[Calendar.HOUR_OF_DAY] = 6
            calendar[Calendar.MINUTE] = 0

            val progress = settingsDataStore.clockProgress.first()
            // The stored progress is taken as minutes past 6:00. For example, a value of 90 gives
            // 7:30, and the next line moves it to tomorrow.
            calendar.add(Calendar.MINUTE, progress)
            calendar.add(Calendar.DAY_OF_MONTH, 1)

            context.setAlarmClock(calendar)
        }
    }

}
