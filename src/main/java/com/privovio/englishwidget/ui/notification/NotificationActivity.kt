/*
 * Lets the user pick one of four daily reminder hours, saves that choice, and then runs a
 * notification-permission flow that ends by finishing the activity with RESULT_OK. The chosen time
 * lives in the selectedRemindTime state flow. NotificationScreen both renders it and writes it
 * through callbacks, and each of those callbacks calls askNotificationPermissionAndSetRemind. That
 * method branches on API level, current permission and the view model's notificationType. It can
 * schedule an alarm from getRemindLearnCalendar, launch the system permission request, open the
 * app notification settings, or set a view-model flag that makes setContent show a go-to-settings
 * alert. The registered launchers route their results back to enterApp.
 */
package com.privovio.englishwidget.ui.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.extension.setAlarmClock
import com.privovio.englishwidget.manager.CalendarManager
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notification.NotificationRequestType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NotifyEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.BroadcastEvent
import com.privovio.englishwidget.ui.share.askUserOpenNotificationPermissionDialog
import com.privovio.englishwidget.usecase.UserUseCase
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

class NotificationActivity : BaseEnglishActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, NotificationActivity::class.java)

        private const val MINUTE_PER_HOUR = 60
        /**
         * Base hour for the stored reminder offset: setRemindTime stores minutes counted from
         * 6:00, not from midnight.
         */
        private const val START_LEARN_TIME = 6
    }

    /**
     * Set to true by the skip action and back to false by choosing a time. Both the permission
     * result and askNotificationPermissionAndSetRemind read it to decide whether to call
     * setAlarmClock.
     */
    private var skipSetAlarm = false

    private val appUserLogger: AppUserLogger by inject()
    private val viewModel: NotificationViewModel by inject()
    private val calendarManager: CalendarManager by inject()
    private val userUseCase: UserUseCase by inject()

    /**
     * Runs when the system notification dialog closes. The calendar is rebuilt here, so an hour
     * that passed while the dialog was open rolls to tomorrow. Granted or denied, the activity
     * finishes.
     */
    private val notificationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) { // 成功開啟
                appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.AllowNotifications())
                if (!skipSetAlarm) {
                    setAlarmClock(getRemindLearnCalendar(selectedRemindTime.value))
                }
            }
            enterApp() // 無論開或關都進入 App
        }

    /**
     * Returning from the system settings screen always finishes the activity; permission is not
     * checked again here.
     */
    private val toPermissionActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            enterApp()
        }

    // 行事曆權限全部允許時 加入學習行事曆事件
    private val calendarLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantMaps ->
            if (grantMaps.containsValue(false).not()) { // 不包含任何一個false 表示全部允許
                // An empty result map also has no false value, so it takes this branch as well.
                appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.AllowCalendar())
                setLearnCalendarEvent(getRemindLearnCalendar(selectedRemindTime.value))
            }
            enterApp()
        }


    /**
     * Starts at EightAM. It is a flow rather than a plain field so that the Compose screen
     * recomposes on change and the launcher callbacks read the latest choice.
     */
    private val selectedRemindTime: MutableStateFlow<RemindTime> by lazy {
        MutableStateFlow(RemindTime.EightAM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventController.logPageViewed(userBehavior = BroadcastEvent.Broadcast())
        setContent {
            // This local State shadows the property of the same name; the callbacks below write
            // through this.selectedRemindTime and read the collected value.
            val selectedRemindTime = selectedRemindTime.collectAsState()
            val showGoSettingNotification = viewModel
                .showGoNotificationSetting
                .collectAsState()
            val notificationType =
                viewModel.notificationType.collectAsState()

            // Tapping a time button does more than select it: it saves the offset, clears
            // skipSetAlarm and starts the permission flow straight away.
            NotificationScreen(
                appUserLogger = appUserLogger,
                selectedRemindTime = selectedRemindTime.value,
                onSelectedRemindTime = {
                    this.selectedRemindTime.value = it
                    setRemindTime(it)
                    skipSetAlarm = false
                    askNotificationPermissionAndSetRemind()
                    viewModel.setRequestNotification(false)
                    viewModel.alreadyAskPushNotification()
                },
                onConfirmClick = {
                    // 換到 詢問通知權限
                    appUserLogger.logAndTriggerPurchaseEvent(TutorialEvent.NotificationsConfirm())
                    appUserLogger.logAndTriggerPurchaseEvent(
                        when (selectedRemindTime.value) {
                            // The when is exhaustive over the four RemindTime values, so adding a
                            // value needs a branch here and in getHourByPosition.
                            RemindTime.EightAM -> TutorialEvent.NotificationsTimeConfirm.First
                            RemindTime.TwelvePM -> TutorialEvent.NotificationsTimeConfirm.Second
                            RemindTime.SevenPM -> TutorialEvent.NotificationsTimeConfirm.Third
                            RemindTime.NinePM -> TutorialEvent.NotificationsTimeConfirm.Four
                        }
                    )
                    askNotificationPermissionAndSetRemind()
                    viewModel.setRequestNotification(false)
                    viewModel.alreadyAskPushNotification()
                },
                onSkipClick = {
                    skipSetAlarm = true
                    if (userUseCase.isShowSystemNotificationPermissionAlert().not()){
                        // Permission is still requested once even when skipping, but because
                        // skipSetAlarm is true, no alarm is scheduled on grant.
                        askNotificationPermissionAndSetRemind()
                        viewModel.setRequestNotification(false)
                        viewModel.alreadyAskPushNotification()
                    } else {
                        // The system dialog has been shown before, so skipping leaves without any
                        // further prompt.
                        enterApp()
                    }
                }
            )

            // 控制是否顯示 "前往設定開啟通知" 的 alert (計時器進來的不顯示)
            if (showGoSettingNotification.value && notificationType.value != NotificationRequestType.ON_SET_TIMER) {
                // For ON_TUTORIAL the alert is shown whatever the API level or asked state.
                // ON_SET_TIMER never reaches this block because of the outer check.
                if (notificationType.value == NotificationRequestType.ON_TUTORIAL) {
                    // 兩種情況都跳 alert 前往手機設定 確認是否開關通知
                    if (userUseCase.isShowSystemNotificationPermissionAlert() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        showGoSettingAlert()
                    } else {
                        showGoSettingAlert()
                    }
                } else {
                    // 曾經詢問過 -> 前往setting打開開關
                    // 未詢問過 -> 請求通知
                    if (userUseCase.isShowSystemNotificationPermissionAlert().not() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // versionCode 33以上才有需要再詢問一次
                        askNotificationPermissionAndSetRemind()
                    } else {
                        // Below API 33, or after the system dialog was already shown once, the
                        // only route left is the settings alert.
                        showGoSettingAlert()
                    }
                }
            }
        }
    }

    /**
     * Builds today's date at the chosen hour, minute 0, and moves it one day ahead if that moment
     * is already past. Example: at 20:30, SevenPM gives 19:00 today, which is before now, so it
     * becomes 19:00 tomorrow; NinePM gives 21:00 today.
     */
    private fun getRemindLearnCalendar(remindTime: RemindTime): Calendar {
        val hour = getHourByPosition(remindTime)
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
        }
        // 時間已經過了就改為明天,不然無法觸發鬧鐘
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar
    }

    /**
     * Fire-and-forget in lifecycleScope. The login mail and memberPk are read when the coroutine
     * runs, not when this method is called.
     */
    private fun setLearnCalendarEvent(calendar: Calendar) {
        lifecycleScope.launch {
            calendarManager.createLearnEvent(
                context = this@NotificationActivity,
                userEmail = XLoginHelper.mail,
                userId = XLoginHelper.memberPk,
                startTime = calendar
            )
        }
    }

    /**
     * Maps each choice to a 24-hour clock value used both for the alarm and for the stored offset.
     */
    private fun getHourByPosition(remindTime: RemindTime): Int {
        val hours = when (remindTime) {
            RemindTime.EightAM -> 8
            RemindTime.TwelvePM -> 12
            RemindTime.SevenPM -> 19
            RemindTime.NinePM -> 21
        }
        return hours
    }

    private fun askNotificationPermissionAndSetRemind() {
        // The calendar is computed once up front so that every branch below schedules the same
        // moment.
        val remindLearnCalendar = getRemindLearnCalendar(selectedRemindTime.value)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this@NotificationActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED) {
                // Permission is already held, so there is nothing to ask. The alarm is set unless
                // the user skipped, and the return keeps the request branches from running.
                if (!skipSetAlarm) {
                    setAlarmClock(remindLearnCalendar)
                }
                enterApp()
                return
            }
            // Timer entry requests the permission every time and never reads or records the
            // already-asked flag, unlike the other entry types below.
            if (viewModel.notificationType.value == NotificationRequestType.ON_SET_TIMER
            ) {
                // 是在計時器進來的 沒獲得權限應該要直接申請 然後依照使用者選擇返回
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else { // 是在 開啟畫面進來的
                // 若已詢問過
                if (userUseCase.isShowSystemNotificationPermissionAlert()) {
                    // 跳Alert 前往 setting
                    viewModel.showNotificationSetting()
                } else {
                    // 詢問通知權限
                    notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    // 然後記錄
                    userUseCase.setAlreadyShowSystemNotificationPermissionAlert()
                }
            }
        } else {
            // 先設置一個鬧鐘
            if (!skipSetAlarm) {
                // Before API 33 posting notifications needs no runtime grant, so the alarm is
                // scheduled first, whichever branch follows.
                setAlarmClock(remindLearnCalendar)
            }
            // 低版本無法請求通知權限,計時器進來的直接開啟設定中的通知開關
            if (viewModel.notificationType.value == NotificationRequestType.ON_SET_TIMER
            ) {
                // API 26 and above identify the app through the package extra; older versions use
                // the app_package and app_uid extras on the same action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // >=8.0
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        packageName
                    )
                    // 跳到設定
                    toPermissionActivityResult.launch(intent)
                } else { // < 8.0 以下
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    toPermissionActivityResult.launch(intent)
                }
            } else {
                // Non-timer entry only raises the view-model flag; the alert itself is drawn by
                // the block in setContent that observes showGoNotificationSetting.
                viewModel.showNotificationSetting()
            }
        }
    }

    /**
     * Marks the calendar dialog as shown before anything else. If write access is already held, it
     * adds the event and leaves at once; otherwise it requests read and write together, and
     * calendarLauncher takes over.
     */
    private fun askWriteCalendarPermissionAndSetRemind() {
        viewModel.setHasShowCalendarPermissionDialog()
        val remindLearnCalendar = getRemindLearnCalendar(selectedRemindTime.value)
        // 如果已經允許過 直接加入行事曆,並進入 App
        if (ContextCompat.checkSelfPermission(
                this@NotificationActivity,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            setLearnCalendarEvent(remindLearnCalendar)
            enterApp()
        } else { // 尚未允許 請求權限
            val permissions = arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
            calendarLauncher.launch(permissions)
        }
    }

    /**
     * Stores the reminder as minutes after 6:00. For example, SevenPM is (19 - 6) * 60 = 780 and
     * EightAM is 120. The write runs in a coroutine, so it may finish after the permission flow
     * has started.
     */
    private fun setRemindTime(remindTime: RemindTime) {
        val hour = getHourByPosition(remindTime)
        lifecycleScope.launch {
            val minute = (hour - START_LEARN_TIME) * MINUTE_PER_HOUR
            userUseCase.setClockSettingProgress(progress = minute)
        }
    }

    /**
     * Every exit from this screen goes through here, and the result is RESULT_OK even when
     * permission was refused or skipped.
     */
    private fun enterApp() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * This is a composable, so it is called from the setContent body while the view-model flag is
     * set. Declining finishes the activity; going to settings logs the event and finishes when the
     * settings screen returns.
     */
    @Composable
    private fun showGoSettingAlert() {
        askUserOpenNotificationPermissionDialog(
            disAllowEvent = {
                enterApp()
            },
            goSetting = {
                appUserLogger.logAndTriggerPurchaseEvent(NotifyEvent.NotificationsOpenConfirm.Tutorial)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //>=8.0
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        packageName
                    )
                    toPermissionActivityResult.launch(intent)
                } else { // < 8.0 以下
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    toPermissionActivityResult.launch(intent)
                }
            }
        )
    }

    /**
     * An empty override that does not call super, so the back button does nothing; the user can
     * leave only through the paths that reach enterApp.
     */
    override fun onBackPressed() {
    }

}

/**
 * Holds no state of its own: it draws the selection it is given and passes every click up to the
 * activity. The Scaffold's inner padding is applied to the list so content stays clear of the
 * insets.
 */
@Composable
fun NotificationScreen(
    appUserLogger: AppUserLogger,
    selectedRemindTime: RemindTime,
    onSelectedRemindTime: (RemindTime) -> Unit,
    onConfirmClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    // The enum declaration order sets the button order; TimeSelectItem reads indices 0 to 3, so
    // RemindTime needs at least four values.
    val timeList = RemindTime.values()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = colorFFFEF4DB,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { NotificationTopItem() }
            item { NotificationMidItem() }
            item { NotificationSubtitleItem() }
            item {
                TimeSelectItem(
                    mList = timeList,
                    time = selectedRemindTime,
                    setSelectButton = onSelectedRemindTime,
                    logEvent = { event -> appUserLogger.logAndTriggerPurchaseEvent(event) },
                    onConfirmClick = onConfirmClick,
                    onSkipClick = onSkipClick,
                )
            }
        }

    }
}

/**
 * Lays out the times as two rows of two buttons, drawing the selected one at full alpha and the
 * rest at half. Each click reports the value and then logs an event chosen by the button's
 * position, not by the enum value.
 */
@Composable
private fun TimeSelectItem(
    mList: Array<RemindTime>,
    time: RemindTime,
    setSelectButton: (RemindTime) -> Unit,
    logEvent: (TrackEvent) -> Unit,
    onConfirmClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 25.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Index 0 is always logged as First, 1 as Second, 2 as Third and 3 as Four, so reordering
        // the enum changes which time each event stands for.
        val timeA = mList[0]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeA.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeA) 1f else .5f),
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClick = {
                setSelectButton(timeA)
                logEvent(TutorialEvent.NotificationsTimeSelect.First)
            },
        )
        val timeB = mList[1]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeB.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeB) 1f else .5f),
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClick = {
                setSelectButton(timeB)
                logEvent(TutorialEvent.NotificationsTimeSelect.Second)
            },
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val timeC = mList[2]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeC.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeC) 1f else .5f),
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClick = {
                setSelectButton(timeC)
                logEvent(TutorialEvent.NotificationsTimeSelect.Third)
            },
        )
        val timeD = mList[3]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeD.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeD) 1f else .5f),
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClick = {
                setSelectButton(timeD)
                logEvent(TutorialEvent.NotificationsTimeSelect.Four)
            },
        )
    }
    // The skip text is the only control in this item that calls onSkipClick; it goes to the
    // activity's skip handling.
    BoldText(modifier = Modifier
        .padding(top = 78.dp)
        .clickable { onSkipClick() },
        text = getString(id = R.string.skip_now),
        color = colorFFDDAF78,
        fontSize = 18,
    )
}
