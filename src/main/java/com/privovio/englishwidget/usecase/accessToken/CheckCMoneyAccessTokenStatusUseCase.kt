/*
 * Publishes login-validity results as a shared Boolean flow that polls only while someone collects
 * it. The first collector starts the upstream, which launches a polling job on a background scope.
 * That job waits 30 seconds, then wakes every 30 seconds. When at least a minute has passed since
 * the last real check and the stored token matches the JWT pattern, it asks the repository whether
 * the token is latest and emits the answer. Five seconds after the last collector leaves, sharing
 * stops, the upstream completes and the polling job is cancelled.
 */
package com.privovio.englishwidget.usecase.accessToken

import com.privovio.englishwidget.repository.accessToken.CMoneyTokenRepository
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class CheckCMoneyAccessTokenStatusUseCase(
    private val cmoneyTokenRepository: CMoneyTokenRepository
) {

    companion object {
        /**
         * Requires two dot-separated segments of letters, digits, '-', '_' or '=', followed by an
         * optional third segment that may also contain '.', '+' and '/'.
         */
        private val JSON_WEB_TOKEN_REGEX =
            Regex("^[A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*$")

        private fun String.isJwtToken(): Boolean {
            return JSON_WEB_TOKEN_REGEX.matches(this)
        }
    }

    /**
     * This job is shared by startCheck and stopCheck, so at most one polling loop is tracked at a
     * time.
     */
    private var checkLatestJob: Job? = null

    /**
     * Holds 0 until the first check runs, then the nanoTime of the last check that reached the
     * repository.
     */
    private var lastCheckNanoTime: Long = 0

    /**
     * Every exception from coroutines in this scope is swallowed, and SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler {
        override val key = CoroutineExceptionHandler
        override fun handleException(context: CoroutineContext, exception: Throwable) = Unit
    }
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + exceptionHandler
    )

    /**
     * Because of the spare buffer slot and DROP_OLDEST, emit never suspends. A slow collector sees
     * only the newest value, and late collectors get no earlier values.
     */
    private val _checkStatusFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val checkStatusFlow = _checkStatusFlow
        .onStart { startCheck() }
        .onCompletion { stopCheck() }
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 0
        )

    operator fun invoke(): SharedFlow<Boolean> {
        return checkStatusFlow
    }

    /**
     * 開啟重新發佈登入狀態 Job
     */
    private fun startCheck() {
        // The previous job is cancelled first so that a restart never leaves two loops running.
        checkLatestJob?.cancel()
        checkLatestJob = coroutineScope.launch {
            // 先延遲再開始檢查
            delay(30.seconds)
            while (isActive) {
                val currentNanoTime = System.nanoTime()
                // For example, after a check at t, the tick at t+30s gives 0 whole minutes and is
                // skipped, while t+60s gives 1 and checks again.
                val isTimePass = (currentNanoTime - lastCheckNanoTime)
                    .nanoseconds
                    .inWholeMinutes >= 1
                val isAccessTokenFormatValid = cmoneyTokenRepository
                    .getAccessToken()
                    .originContent.isJwtToken()

                // A token that does not match the pattern skips the repository call and emits
                // nothing.
                if (isTimePass && isAccessTokenFormatValid) {
                    lastCheckNanoTime = currentNanoTime
                    val isLogin = isAccessTokenValid()
                    _checkStatusFlow.emit(isLogin)
                }
                delay(30.seconds)
            }
        }
    }

    /**
     * 停止重新發佈登入狀態 Job
     */
    private fun stopCheck() {
        checkLatestJob?.cancel()
        checkLatestJob = null
    }

    /**
     * 檢查 AccessToken 是否為有效狀態
     */
    private suspend fun isAccessTokenValid(): Boolean {
        // A failed or null result counts as not logged in.
        return cmoneyTokenRepository.isAccessTokenLatest().getOrNull() ?: false
    }
}
