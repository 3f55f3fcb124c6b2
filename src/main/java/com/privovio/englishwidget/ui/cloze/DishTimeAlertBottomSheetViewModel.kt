/*
 * Holds the state behind a bottom sheet that offers an early dish unlock: whether the sheet is
 * shown, a single purchase unlock option, the dialog that option opens, and the remaining wait
 * time. Callers pass the stage unlock timestamp to startCountDownTimer, which reads the VIP flag
 * once and publishes zero, a fixed remaining time or a live countdown into remindUnlockTime. The
 * one CountDownTimer is shared state: each start cancels the previous timer, and onCleared cancels
 * it too.
 */
package com.privovio.englishwidget.ui.cloze

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.ui.cloze.model.ShowClozeDishDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class DishTimeAlertBottomSheetViewModel(
    authorizationDataStore: AuthorizationDataStore
) : ViewModel() {
    private val _showBottomSheet by lazy { MutableStateFlow(false) }
    val showBottomSheet by lazy { _showBottomSheet.asStateFlow() }

    private val _unlockDishes by lazy { MutableStateFlow<List<RecoverLife>>(emptyList()) }
    val unlockDishes by lazy { _unlockDishes.asStateFlow() }

    private val _unlockDishedDialogState by lazy { MutableStateFlow<ShowClozeDishDialogState?>(null) }
    val unlockDishedDialogState by lazy { _unlockDishedDialogState.asStateFlow() }

    private var countDownTimer: CountDownTimer? = null
    private val countDownInterval = 30.seconds.inWholeMilliseconds

    private val _remindUnlockTime = MutableStateFlow(0L)
    val remindUnlockTime = _remindUnlockTime.asStateFlow()

    /**
     * Only the first value of this flow is read, once per startCountDownTimer call, so later VIP
     * changes need another call.
     */
    private val isVip: Flow<Boolean> = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk)

    /**
     * Gives the current value only, with no updates afterwards; collect remindUnlockTime to follow
     * changes.
     */
    val unlockTime: Long
        get() = _remindUnlockTime.value

    init {
        initUnlockDishes()
    }

    fun setShowBottomDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showBottomSheet.emit(isShow)
        }
    }

    private fun initUnlockDishes() {
        viewModelScope.launch {
            // The list has one entry; calling its recover emits Purchase, and dismissDialogState
            // later sets the state back to null.
            _unlockDishes.value = listOf(
                object : UpgradeRecoverLife() {
                    override fun recover() {
                        viewModelScope.launch { _unlockDishedDialogState.emit(ShowClozeDishDialogState.Purchase) }
                    }
                }
            )
        }
    }

    //用來關閉 dialog，回傳 null 下去
    fun dismissDialogState() {
        viewModelScope.launch {
            _unlockDishedDialogState.emit(null)
        }
    }

    fun startCountDownTimer(clozeStageUnlockedAt: Long) {
        viewModelScope.launch {
            //clozeStageUnlockedAt <0 表示空值
            if (clozeStageUnlockedAt <= 0) return@launch

            //vip解鎖立即回傳0秒
            val userIsVip = isVip.firstOrNull() == true
            // If the flow ends without a value, firstOrNull gives null, which counts as non-VIP
            // here.
            if (userIsVip) {
                stopCountDownTimer()
                refreshTime(0)
                return@launch
            }
            //計算時間
            val now = System.currentTimeMillis()
            val remainderMillTime = clozeStageUnlockedAt - now
            // An unlock time already in the past returns without emitting, so remindUnlockTime
            // keeps whatever value it had.
            if (remainderMillTime <= 0) return@launch

            val remainderMillTimeToHours =
                TimeUnit.MILLISECONDS.toHours(remainderMillTime).toInt()
            // For example, 45 minutes left is 2,700,000 ms, toHours gives 0, so a countdown ticks
            // every 30,000 ms; 90 minutes gives 1 and takes the else branch.
            if (remainderMillTimeToHours == 0) {//小於1hr，倒數計時
                stopCountDownTimer()
                countDownTimer =
                    object : CountDownTimer(remainderMillTime, countDownInterval) {
                        override fun onTick(millisUntilFinished: Long) {
                            refreshTime(millisUntilFinished)
                        }

                        override fun onFinish() {
                            stopCountDownTimer()
                            refreshTime(0L)
                        }
                    }
                countDownTimer?.start()
            } else {
                // With an hour or more left, the remaining milliseconds are emitted once and no
                // timer runs, so the value does not change until the next call.
                stopCountDownTimer()
                refreshTime(remainderMillTime)
            }

        }
    }

    fun stopCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCleared() {
        stopCountDownTimer()
        super.onCleared()
    }

    /**
     * Every caller here passes milliseconds, not seconds.
     */
    private fun refreshTime(unlockNextDishInSeconds: Long) {
        viewModelScope.launch {
            _remindUnlockTime.emit(unlockNextDishInSeconds)
        }
    }
}
