/*
 * Lets the user choose a daily study reminder time and turn it into an alarm and, optionally, a
 * calendar event, requesting notification and calendar permissions along the way. The slider
 * value, called process, is a minute offset from 06:00 that getCalendar turns into the next future
 * Calendar instant. The alarm, the calendar event and the logged time label are all built from
 * that instant. Permission state is mirrored into ClockSettingViewModel from onResume and from the
 * launcher callbacks. The UI recomposes from that state, so it switches between the no-permission
 * prompt and the time picker once the user comes back from the system dialog or the settings page.
 */
package com.privovio.englishwidget.ui.profile

import android.Manifest
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.setAlarmClock
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.manager.CalendarManager
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.profile.item.ClockSettingItem
import com.privovio.englishwidget.ui.profile.item.NoPermissionItem
import com.privovio.englishwidget.ui.share.ToastEnglishCenterTopAppBar
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFF9F9F9
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClockSettingActivity : BaseEnglishActivity() {
    private val appUserLogger: AppUserLogger by inject()

    private val calendarManager: CalendarManager by inject()
    internal val viewModel by viewModel<ClockSettingViewModel>()

    /**
     * 日曆權限 launcher
     */
    private val calendarLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantMaps ->
            if (!grantMaps.containsValue(false)) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    TutorialEvent.AllowCalendar()
                )
                // Reads the current slider value from the view model rather than a captured one,
                // because the user may have moved the slider before the dialog returned.
                setLearnCalendarEvent(getCalendar(viewModel.state.value.process))
            }
        }

    /**
     * 通知權限 launcher
     */
    private val notificationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                appUserLogger.logAndTriggerPurchaseEvent(
                    TutorialEvent.AllowNotifications()
                )
                // Only reached on API 33 and above, because askNotificationPermissionAndSetRemind
                // sets the alarm directly on older versions without using this launcher.
                setAlarmClock(getCalendar(viewModel.state.value.process))
            }
        }

    /**
     * Returns from the app details settings page opened by openPermissionPage. The result code is
     * ignored and the real permission state is checked again instead, since the user may have
     * changed either permission there.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Both checks run independently, so granting both permissions in settings sets the
            // alarm and writes the calendar event in one return.
            if (isOpenNotificationPermission()) {
                viewModel.setNotification(true)
                askNotificationPermissionAndSetRemind(viewModel.state.value.process)
            }
            if (isOpenCalendarPermission()) {
                viewModel.setCalendar(true)
                askWriteCalendarPermissionAndSetRemind(viewModel.state.value.process)
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWordTime())
        setContent {
            ToastEnglishTheme {
                val state by viewModel.state.collectAsState()
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Scaffold(
                        topBar = {
                            ToastEnglishCenterTopAppBar(
                                title = getString(R.string.set_notification_time),
                                titleColor = Color.White,
                                backgroundColor = ColorFFDDAF78,
                                onActionClick = {
                                    finish()
                                }
                            )
                        },
                    ) { innerPadding ->
                        key(state.isOpenCalendar, state.isOpenNotification) {
                            Column(
                                modifier = Modifier
                                    .padding(top = innerPadding.calculateTopPadding())
                                    .background(ColorFFF9F9F9),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The prompt shows only when both permissions are missing. Below
                                // API 33 the notification check is always true, so there this
                                // branch never shows.
                                if (!isOpenNotificationPermission()
                                    && !isOpenCalendarPermission()
                                ) {
                                    //未開啟通知與行事曆權限
                                    NoPermissionItem {
                                        appUserLogger.logAndTriggerPurchaseEvent(
                                            NotifyEvent.NotificationsOpenConfirm.TimeSetting
                                        )
                                        openPermissionPage()
                                    }
                                } else {
                                    ClockSettingItem(
                                        process = state.process,
                                        isOpenNotification = state.isOpenNotification,
                                        isOpenCalendar = state.isOpenCalendar,
                                        openNotification = {
                                            if (!isOpenNotificationPermission()) {
                                                appUserLogger.logAndTriggerPurchaseEvent(
                                                    NotifyEvent.NotificationsReminderClick()
                                                )
                                                askNotificationPermissionAndSetRemind(state.process)
                                            }
                                        },
                                        openCalendar = {
                                            if (!isOpenCalendarPermission()) {
                                                appUserLogger.logAndTriggerPurchaseEvent(
                                                    NotifyEvent.NotificationsCalendarClick()
                                                )
                                                askWriteCalendarPermissionAndSetRemind(state.process)
                                            }
                                        },
                                        onValueChange = {
                                            viewModel.setProcess(it)
                                        },
                                        confirm = {
                                            confirm(state.process)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order of steps is toast, log, alarm, then saving the offset to the user settings through
     * setUserProcess. The alarm is always scheduled from the same process value that gets logged
     * and saved.
     */
    internal fun confirm(process: Int) {
        showToast(getString(R.string.settings_complete))
        appUserLogger.logAndTriggerPurchaseEvent(
            NotifyEvent.NotificationsTimeChangeConfirm(
                param = translateToReadTime(process)
            )
        )
        setAlarmClock(getCalendar(process))
        viewModel.setUserProcess(process)
    }

    /**
     * 開啟權限設定頁面
     */
    internal fun openPermissionPage() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        permissionLauncher.launch(intent)
    }

    /**
     * Formats the reminder time for analytics. Midnight is reported as "24:00" because the
     * slider's end lands on 00:00. For example, process 1080 gives 06:00 plus 18 hours, which is
     * 00:00, so the label is "24:00".
     */
    private fun translateToReadTime(minute: Int): String {
        val calendar = getCalendar(minute)
        // Uses the device default locale and time zone, with a 24-hour pattern.
        val timeString = SimpleDateFormat("HH:mm").format(calendar.time)
        return if (timeString == "00:00") {
            "24:00"
        } else {
            timeString
        }
    }

    /**
     * Builds today's 06:00, then adds the offset in minutes. Calendar.add rolls into the next day
     * when the sum passes midnight.
     */
    private fun getCalendar(minute: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 6
        calendar[Calendar.MINUTE] = 0
        calendar.add(Calendar.MINUTE, minute)
        val current = Calendar.getInstance()
        // Keeps the result in the future. For example, process 90 gives 07:30. If it is already
        // 08:00, the result becomes 07:30 tomorrow.
        if (calendar.before(current)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar
    }

    /**
     * 檢查使用者是否開啟行事曆權限
     * 若沒有，則詢問使用者開啟權限
     */
    internal fun askWriteCalendarPermissionAndSetRemind(process: Int) {
        val calendar = getCalendar(process)

        // Only WRITE_CALENDAR is checked here, although READ_CALENDAR is requested together with
        // it below.
        if (isOpenCalendarPermission()) {
            setLearnCalendarEvent(calendar)
        } else {
            // When the system would show a rationale, the in-app permission dialog is launched. In
            // every other case the user is sent to the app details settings page, and
            // permissionLauncher picks up the outcome.
            if (jumpSystemPermissionDialog(Manifest.permission.WRITE_CALENDAR)) {
                // The callback in calendarLauncher continues only if no entry in the result map is
                // false.
                calendarLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    )
                )
            } else {
                openPermissionPage()
            }
        }
    }

    private fun setLearnCalendarEvent(calendar: Calendar) {
        // The coroutine is tied to the activity lifecycle, so the calendar update is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch {
            // Uses the member id and e-mail currently held by XLoginHelper, with the computed next
            // reminder instant as the event start.
            calendarManager.updateLearnEvent(
                context = this@ClockSettingActivity,
                userId = XLoginHelper.memberPk,
                userEmail = XLoginHelper.mail,
                startTime = calendar
            )
        }
    }

    /**
     * 檢查使用者是否開啟通知權限
     * 若沒有，則詢問使用者開啟權限
     */
    internal fun askNotificationPermissionAndSetRemind(process: Int) {
        val calendar = getCalendar(process)
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions go straight
        // to scheduling the alarm in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (isOpenNotificationPermission()) {
                //設定定時提醒
                setAlarmClock(calendar)
            } else {
                // Same branching as the calendar path. A true rationale result shows the system
                // dialog, and otherwise the settings page is opened.
                if (jumpSystemPermissionDialog(Manifest.permission.POST_NOTIFICATIONS)) {
                    //透過launcher要求權限
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    //跳轉設定頁權限開啟
                    openPermissionPage()
                }
            }
        } else {
            setAlarmClock(calendar)
        }
    }

    /**
     * 是否要出現權限彈窗
     * true 要
     * false 不要
     */
    private fun jumpSystemPermissionDialog(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            permission
        )

    /**
     * 是否開啟通知權限
     * true 開啟，false 沒開
     */
    internal fun isOpenNotificationPermission() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * 是否開啟行事曆權限
     * true 開啟，false 沒開
     */
    internal fun isOpenCalendarPermission() =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Re-syncs the view model with the real permissions every time the screen becomes visible,
     * including after returning from the settings page or a permission dialog. This triggers the
     * keyed recomposition in onCreate.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setNotification(isOpenNotificationPermission())
        viewModel.setCalendar(isOpenCalendarPermission())
    }
}
