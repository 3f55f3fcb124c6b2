/*
 * Counts a value down from initialMillis to zero inside a Compose effect, working out each value
 * from elapsed uptime instead of adding up delays, so slow wake-ups don't make the count drift.
 * The effect writes to the same state object that is returned, so callers recompose on every tick.
 */
package com.privovio.englishwidget.utils.state

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 倒數計時器顯示狀態
 * @param initialMillis 初始毫秒
 * @param step 間隔
 */
@Composable
fun rememberCountdownTimerState(
    initialMillis: Long,
    step: Long = 1000L
): MutableState<Long> {
    val timerState = remember { mutableLongStateOf(initialMillis) }

    // Changing either key cancels the running loop and restarts the countdown.
    LaunchedEffect(key1 = initialMillis, key2 = step) {
        // 使用 SystemClock 來獲取精確時間
        val startTime = SystemClock.uptimeMillis()
        timerState.longValue = initialMillis

        // If initialMillis is zero or less, the loop never runs.
        while (isActive && timerState.longValue > 0) {
            // 總減少的毫秒數，從開始計時到現在
            val totalReductionMillis = (SystemClock.uptimeMillis() - startTime).coerceAtLeast(0)

            // 剩餘毫秒數不小於 0
            timerState.longValue = (initialMillis - totalReductionMillis).coerceAtLeast(0)

            // 等待時間不超過剩餘毫秒數
            val delayTime = step.coerceAtMost(timerState.longValue)
            delay(delayTime)
        }
    }

    return timerState
}
