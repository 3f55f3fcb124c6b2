/*
 * Handles a tap on a question number. It logs a tracking event, records the index, stops the timer
 * and any playing audio, marks the view-model as stopped, then moves the pager to that page.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.tracking.event.ListeningEvent
import kotlinx.coroutines.launch

/**
 * 點擊題目編號時的處理：觸發 Tracking、更新選中索引並停止播放後滾動 Pager。
 *
 * @param activity [ListeningResultActivity] 提供 Tracking、MediaPlayer 與 LifecycleScope
 * @param selectedIndex 當前選中的題目索引
 * @param pagerState [PagerState]
 */
internal class TestAnalyzeNumberHandler(
    private val activity: ListeningResultActivity,
    private val selectedIndex: MutableIntState,
    private val pagerState: PagerState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.appUserLogger.logAndTriggerPurchaseEvent(
            event = ListeningEvent.ListenTestAnalyzeNumberEvent()
        )
        selectedIndex.intValue = index
        activity.cancelTimer()
        if (activity.mediaPlayer.isPlaying) {
            activity.mediaPlayer.stop()
        }
        activity.viewModel.setAudioInPlayStatus(
            state = ListeningViewModel.AudioInPlayState.STOP
        )
        // scrollToPage suspends, so it runs in the activity's lifecycle scope and jumps without
        // animation. If the page actually changes, observePagerSelection sees it and repeats the
        // stop steps.
        activity.lifecycleScope.launch {
            pagerState.scrollToPage(selectedIndex.intValue)
        }
    }
}
