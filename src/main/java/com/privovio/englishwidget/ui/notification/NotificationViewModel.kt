/*
 * Holds the notification prompt's screen state: a flag for showing the go-to-settings prompt and
 * the request type picked from remote config, both exposed read-only as StateFlows. Construction
 * starts a coroutine that reads the config, so the type can change after the first collect. Other
 * calls pass onboarding and permission bookkeeping to UserUseCase, some launched in viewModelScope
 * and some run directly on the caller's thread.
 */
package com.privovio.englishwidget.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notification.NotificationRequestType
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val userUseCase: UserUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {
    private val _showGoNotificationSetting: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val showGoNotificationSetting: StateFlow<Boolean> by lazy {
        _showGoNotificationSetting.asStateFlow()
    }

    /**
     * 提醒類型
     */
    private val _notificationType: MutableStateFlow<NotificationRequestType> =
        MutableStateFlow(NotificationRequestType.ON_SET_TIMER)
    /**
     * Collectors see ON_SET_TIMER until the init coroutine emits the remote choice.
     */
    val notificationType = _notificationType.asStateFlow()

    init {
        initNotificationType()
    }

    /**
     * 從遠端設定，初始化要使用的 notification type
     */
    private fun initNotificationType() {
        viewModelScope.launch {
            // The config integer is matched against enum ordinals, so reordering
            // NotificationRequestType changes which value picks each type. Any other value falls
            // back to ON_SET_TIMER.
            val type = when (remoteConfigUseCase.getNotificationAlertType()) {
                NotificationRequestType.ON_TUTORIAL.ordinal -> {
                    NotificationRequestType.ON_TUTORIAL
                }
                NotificationRequestType.ON_TUTORIAL_FAKE.ordinal -> {
                    NotificationRequestType.ON_TUTORIAL_FAKE
                }
                else -> NotificationRequestType.ON_SET_TIMER
            }
            _notificationType.emit(type)
        }
    }

    fun showNotificationSetting() {
        viewModelScope.launch {
            // A StateFlow skips equal values, so calling this again while the flag is already true
            // does not notify collectors.
            _showGoNotificationSetting.emit(true)
        }
    }

    fun hideNotificationSetting() {
        viewModelScope.launch {
            _showGoNotificationSetting.emit(false)
        }
    }

    /**
     * 標記完成 on boarding
     */
    fun setCompleteOnBoarding() {
        viewModelScope.launch {
            userUseCase.setAlreadyOnBoarding()
        }
    }

    /**
     * 標記顯示過日曆權限 dialog
     */
    fun setHasShowCalendarPermissionDialog() {
        viewModelScope.launch {
            userUseCase.setHasShowCalendarPermissionDialog()
        }
    }

    /**
     * 設置是否 request 過 notification
     */
    fun setRequestNotification(status: Boolean) {
        // Runs synchronously, unlike the onboarding setters above.
        userUseCase.setRequestNotification(status)
    }

    /**
     * 是否需要請求推播權限
     */
    fun isNeedRequestNotification(): Boolean {
        return userUseCase.isNeedRequestNotification()
    }

    /**
     * 詢問過推播權限
     */
    fun alreadyAskPushNotification() {
        userUseCase.alreadyAskPushNotification()
    }

    /**
     * 是否已經詢問過推播提醒
     */
    fun isAlreadyAskPushNotification(): Boolean {
        return userUseCase.isAlreadyAskPushNotification()
    }
}
