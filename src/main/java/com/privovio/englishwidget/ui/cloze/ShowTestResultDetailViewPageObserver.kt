package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import com.privovio.englishwidget.tracking.event.ClozeEvent
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes [pagerState] current page changes, updating [selectedIndex] and
 * logging a [ClozeEvent.ClozeAnalyzeSlide] tracking event on each change.
 */
internal suspend fun observeCurrentPage(
    pagerState: PagerState,
    selectedIndex: MutableIntState,
    activity: ClozeResultActivity,
) {
    // snapshotFlow emits the starting page first, then only distinct changes, so opening the pager
    // also logs one slide event.
    snapshotFlow(PagerCurrentPageAction(pagerState))
        .collectLatest { page ->
            selectedIndex.intValue = page
            activity.appUserLogger.logAndTriggerPurchaseEvent(ClozeEvent.ClozeAnalyzeSlide())
        }
}
