/*
 * Drives the study reminder end to end. The clock setting screen schedules an alarm, and
 * ClockAlarmReceiver handles that alarm's intent by posting the reminder notification and
 * scheduling the next alarm. A newer reminder time replaces the pending alarm. Alarms and
 * notifications are inspected through Robolectric shadows of the system services.
 * POST_NOTIFICATIONS is granted or denied before each action, since the receiver's behavior
 * depends on it.
 */
package com.privovio.englishwidget.repository.receiver

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.ui.profile.ClockSettingActivity
import com.privovio.englishwidget.usecase.UserUseCase
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClockAlarmReceiverTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * These are getters, not stored values, so each access reaches the application of the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun reminderTimeSetsAnAlarmWhoseReceiverPostsTheStudyNotification() {
        val activity = Robolectric.buildActivity(ClockSettingActivity::class.java).create().get()
        // The asserts imply that the value is in minutes after 6:00: 90 gives an alarm at 7:30,
        // and 780 gives one at 19:00 in the next test.
        activity.confirm(90)
        val alarm = alarms.nextScheduledAlarm!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(7 to 30, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(ClockAlarmReceiver::class.java.name, fired.component!!.className)
        // The chosen progress is saved off the main thread, so the test waits until UserUseCase
        // reads back 90.
        assertTrue(settleUntil { runBlocking { GlobalContext.get().get<UserUseCase>().getClockSettingProgress() } == 90 })

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm.operation)
        // Calls onReceive directly with the alarm's saved intent instead of waiting for the
        // trigger time.
        ClockAlarmReceiver().onReceive(app, fired)

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.vocab_reminder), shadowOf(posted).contentTitle)
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.hasExtra(ClockAlarmReceiver.REPEAT_STUDY_BUNDLE))
        // Setting the next alarm happens asynchronously, so the test polls instead of checking at
        // once.
        assertTrue("the next day's alarm is set", settleUntil { alarms.nextScheduledAlarm != null })
    }

    @Test
    fun aNewReminderTimeReplacesThePendingAlarm() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(ClockSettingActivity::class.java).setup().get()
        for (minutes in listOf(90, 780)) {
            // The slider is found by its SetProgress semantics action rather than by text. Its
            // presence is awaited in every round, because the screen can recompose after a
            // confirm.
            assertTrue(Screens.settle { Screens.nodes(activity).any { it.config.getOrNull(SemanticsActions.SetProgress) != null } })
            Screens.nodes(activity).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
                .config[SemanticsActions.SetProgress].action?.invoke(minutes.toFloat())
            assertTrue(Screens.settle { activity.viewModel.state.value.process == minutes })
            Screens.tap(activity, activity.getString(R.string.confirm))
        }
        // single() shows that the second confirm replaced the first alarm instead of adding
        // another one, and 780 minutes gives 19:00.
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(19 to 0, at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE])
    }

    @Test
    fun withoutNotificationPermissionNothingIsPostedNorRearmed() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The intent passed here is null. The test only expects that no notification is posted and
        // no alarm is set.
        ClockAlarmReceiver().onReceive(app, null)
        // The condition never holds, so settleUntil just lets background work run for its whole
        // span before the checks.
        settleUntil(1) { false }
        assertTrue(notifications.allNotifications.isEmpty())
        assertNull(alarms.nextScheduledAlarm)
    }
}
