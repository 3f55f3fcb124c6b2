/*
 * Runs an SMS verify screen's timers and events. restartCountDown sets two deadlines on the
 * elapsed-realtime clock, and one coroutine posts viewState every second until the code expires.
 * resend sends a new SMS only after the waiting deadline, and a successful send restarts both
 * deadlines. verify posts the subclass's verifyCode outcome to verifyEvent. SMS auto-fill starts
 * with listenSmsCode, onActivityResult turns the consent result into smsCodeEvent, and onCleared
 * stops the listener.
 */
package com.privovio.member.application.view.verify

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.member.application.view.sms.SmsCodeListener
import com.privovio.member.domain.repository.AccountRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared logic of the SMS verify screens. The code was sent to [cellphone] before the screen
 * opened; it stays valid for [countDownTimeMax] ms, and a new one may be requested after
 * [resendWaitingTimeMax] ms. The server that sent the code checks it ([verifyCode]).
 */
abstract class CellphoneVerifyViewModel<T>(
    protected val cellphone: String,
    protected val accountRepository: AccountRepository,
    private val countDownTimeMax: Long,
    private val resendWaitingTimeMax: Long
) : ViewModel() {

    private companion object {
        const val TICK_MILLIS = 1_000L
        const val SMS_CONSENT_REQUEST_CODE = 1006
    }

    private val _viewState = MutableLiveData<CellphoneVerifyViewState>()
    val viewState: LiveData<CellphoneVerifyViewState> = _viewState

    private val _verifyEvent = MutableLiveData<Result<T>>()
    val verifyEvent: LiveData<Result<T>> = _verifyEvent

    private val _resendEvent = MutableLiveData<Result<Unit>>()
    val resendEvent: LiveData<Result<Unit>> = _resendEvent

    private val _smsCodeEvent = MutableLiveData<Result<String?>>()
    val smsCodeEvent: LiveData<Result<String?>> = _smsCodeEvent

    private val smsCodeListener = SmsCodeListener()
    private var countDownJob: Job? = null
    /**
     * Both are elapsedRealtime instants and stay 0 until the first restart, so resend is never
     * blocked before countDown has run.
     */
    private var expireAt = 0L
    private var canSendAt = 0L

    /**
     * The server's check of [code]; throws when it is refused.
     */
    protected abstract suspend fun verifyCode(code: String): T

    /**
     * Starts the countdowns, once; later calls (a recreated screen) keep the running ones.
     */
    fun countDown() {
        // A non-null job means the countdown was started, even if it has already finished, so a
        // recreated screen does not reset the deadlines.
        if (countDownJob != null) return
        restartCountDown()
    }

    fun verify(code: String) {
        viewModelScope.launch {
            // runCatching turns the refusal that verifyCode throws into a failure Result for the
            // screen.
            _verifyEvent.value = runCatching { verifyCode(code) }
        }
    }

    fun resend() {
        // Calls made too early are dropped without any event. With a 60000 ms wait started at
        // 10000, canSendAt is 70000, so a call at 65000 does nothing.
        if (SystemClock.elapsedRealtime() < canSendAt) return
        viewModelScope.launch {
            val result = runCatching { accountRepository.sendSms(cellphone) }
            // Only a successful send restarts the deadlines; a failed one keeps the old ones.
            if (result.isSuccess) restartCountDown()
            _resendEvent.value = result
        }
    }

    fun listenSmsCode(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        smsCodeListener.listen(activity, launcher)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored.
        if (requestCode != SMS_CONSENT_REQUEST_CODE) return
        val code = SmsCodeListener.parseCode(resultCode, data)
        _smsCodeEvent.value = if (code != null) {
            Result.success(code)
        } else {
            Result.failure(IllegalStateException("No verification code was shared."))
        }
    }

    private fun restartCountDown() {
        val now = SystemClock.elapsedRealtime()
        expireAt = now + countDownTimeMax
        canSendAt = now + resendWaitingTimeMax
        // Cancelling the old loop keeps two loops from writing viewState at the same time.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            while (true) {
                val current = SystemClock.elapsedRealtime()
                // The remaining time is worked out from the clock on every tick, so delay drift
                // does not add up; it is clamped to 0 once the deadline has passed.
                val lastTime = (expireAt - current).coerceAtLeast(0L)
                val waitingTime = (canSendAt - current).coerceAtLeast(0L)
                _viewState.value = CellphoneVerifyViewState(
                    countDownState = CellphoneVerifyViewState.CountDownState(lastTime),
                    resendState = CellphoneVerifyViewState.ResendState(
                        canSend = waitingTime == 0L,
                        canSendWaitingTime = waitingTime
                    )
                )
                // The loop ends after posting a state whose lastTime is 0.
                if (lastTime == 0L) break
                delay(TICK_MILLIS)
            }
        }
    }

    override fun onCleared() {
        // Unregisters the SMS receiver so it does not outlive this view model.
        smsCodeListener.stop()
        super.onCleared()
    }
}
