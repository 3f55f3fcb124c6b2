/*
 * A timer task that, on each run, passes the activity media player's current position in
 * milliseconds to onProgress.
 */
package com.privovio.englishwidget.ui.listening

import java.util.TimerTask

/**
 * 定時更新媒體播放位置的任務
 *
 * @param onProgress 回傳更新播放進度(ms)的回調
 */
class ProgressTimerTask(private val onProgress: (Int) -> Unit, private val activity: ListeningTestActivity) : TimerTask() {
    override fun run() {
        onProgress(activity.mediaPlayer.currentPosition)
    }
}
