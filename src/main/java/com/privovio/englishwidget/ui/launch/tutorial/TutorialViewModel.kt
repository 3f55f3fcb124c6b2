/*
 * Holds the onboarding tutorial's UI state as read-only state flows that the screen observes. On
 * creation it launches two remote-config reads: one sets whether the skip button shows and one
 * chooses how notification permission is requested. Both start from defaults and change once the
 * reads finish. The screen's calls flip one-way flags to hide the tutorial or the fake
 * notification and to record that notifications are allowed. checkNextStep reads the stored TOEIC
 * plan and level test to emit where the user goes next, and nextStep stays null until it is
 * called.
 */
package com.privovio.englishwidget.ui.launch.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notification.NotificationRequestType
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TutorialViewModel(
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val levelUseCase: LevelUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {

    private val _showTutorial: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(true)
    }
    val showTutorial: StateFlow<Boolean> by lazy {
        _showTutorial.asStateFlow()
    }

    private val _nextStep: MutableStateFlow<NextStep?> by lazy {
        MutableStateFlow(null)
    }
    val nextStep: StateFlow<NextStep?> by lazy {
        _nextStep.asStateFlow()
    }

    /**
     * Starts as true and is replaced by the remote config value when the launch in
     * isNeedShowSkipButton finishes, so an early observer sees true first.
     */
    private val _showSkipButton = MutableStateFlow(true)
    val showSkipButton: StateFlow<Boolean> = _showSkipButton.asStateFlow()

    private val _allowNotification: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val allowNotification: StateFlow<Boolean> by lazy {
        _allowNotification.asStateFlow()
    }


    /**
     * Stays ON_SET_TIMER until the remote read in initNotificationType emits.
     */
    private val _notificationType = MutableStateFlow(NotificationRequestType.ON_SET_TIMER)
    val notificationType: StateFlow<NotificationRequestType> = _notificationType.asStateFlow()

    private val _showFakeNotification: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(true)
    }
    val showFakeNotification: StateFlow<Boolean> by lazy {
        _showFakeNotification.asStateFlow()
    }

    init {
        isNeedShowSkipButton()
        initNotificationType()
    }

    private fun isNeedShowSkipButton() {
        viewModelScope.launch {
            _showSkipButton.emit(remoteConfigUseCase.getHidingSkipButtonStatusOfOnBoarding())
        }
    }

    private fun initNotificationType() {
        viewModelScope.launch {
            // The remote value is matched against enum ordinals, so reordering
            // NotificationRequestType changes the mapping. A value equal to ON_TUTORIAL_FAKE's
            // ordinal yields that type, while an unknown number, or ON_SET_TIMER's own ordinal,
            // falls back to ON_SET_TIMER.
            val notificationAlertType = remoteConfigUseCase.getNotificationAlertType()
            _notificationType.emit(
                when (notificationAlertType) {
                    NotificationRequestType.ON_TUTORIAL.ordinal -> {
                        NotificationRequestType.ON_TUTORIAL
                    }

                    NotificationRequestType.ON_TUTORIAL_FAKE.ordinal -> {
                        NotificationRequestType.ON_TUTORIAL_FAKE
                    }

                    else -> {
                        NotificationRequestType.ON_SET_TIMER
                    }
                }
            )
        }
    }

    fun hideFakeNotification() {
        viewModelScope.launch {
            _showFakeNotification.emit(false)
        }
    }

    fun allowNotification() {
        viewModelScope.launch {
            _allowNotification.emit(true)
        }
    }

    fun closeTutorial() {
        viewModelScope.launch {
            _showTutorial.emit(false)
        }
    }

    fun checkNextStep() {
        viewModelScope.launch {
            val hasToeicPlan = toeicPlanUseCase.getToeicPlan() != null
            val hasLevelTest = levelUseCase.getUserLevelTest() != null
            // A level test with no plan gives SetToeicPlan. A plan with no level test, or neither
            // one, gives SetToeicPlanAndTestLevel.
            val nextStep = when {
                hasToeicPlan && hasLevelTest -> NextStep.EnterApp
                hasLevelTest -> NextStep.SetToeicPlan
                else -> NextStep.SetToeicPlanAndTestLevel
            }
            // A StateFlow ignores a value equal to its current one, so calling again with
            // unchanged data does not notify collectors again.
            _nextStep.emit(nextStep)
        }
    }

}
