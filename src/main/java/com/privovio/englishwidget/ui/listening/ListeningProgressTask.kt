package com.privovio.englishwidget.ui.listening

import java.util.TimerTask

// Reports the media player's current playback position on each timer tick
class ListeningProgressTask(
    private val activity: ListeningResultActivity,
    private val onProgress: (Int) -> Unit
) : TimerTask() {
    /**
     * Runs on the Timer's own thread, not the UI thread.
     */
    override fun run() {
        onProgress(activity.mediaPlayer.currentPosition)
    }
}
