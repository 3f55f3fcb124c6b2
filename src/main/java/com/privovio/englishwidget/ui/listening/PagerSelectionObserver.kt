/*
 * Keeps the selected question index in step with the pager and halts audio each time the visible
 * page changes. The call suspends for as long as the calling coroutine stays active.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 監聽 Pager 頁面滾動，更新選中索引並停止音訊播放
 *
 * @param pagerState Pager 狀態
 * @param selectedIndex 當前選中的題目索引
 * @param activity [ListeningResultActivity] 參考
 */
internal suspend fun observePagerSelection(
    pagerState: PagerState,
    selectedIndex: MutableIntState,
    activity: ListeningResultActivity
) {
    // snapshotFlow also emits the starting page, so these steps run once when collection first
    // begins.
    snapshotFlow { pagerState.currentPage }.collectLatest { index ->
        selectedIndex.intValue = index
        activity.cancelTimer()
        if (activity.mediaPlayer.isPlaying) {
            activity.mediaPlayer.stop()
        }
        activity.viewModel.setAudioInPlayStatus(ListeningViewModel.AudioInPlayState.STOP)
    }
}
