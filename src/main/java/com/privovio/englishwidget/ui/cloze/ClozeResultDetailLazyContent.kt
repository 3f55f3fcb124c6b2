/*
 * Fills a lazy column with three entries in order: a header item, a sticky header, and one item
 * holding the pager of results. The sticky header and the pager item share pagerState and
 * selectedIndex, so the tabs and the pages stay in step.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

import com.privovio.englishwidget.model.word.ClozeQuestionModel

import kotlin.Unit

class ClozeResultDetailLazyContent(
    private val activity: ClozeResultActivity,
    private val correctPercentage: Double,
    private val onFinished: () -> Unit,
    private val onCancelTest: () -> Unit,
    private val dirty: Int,
    private val results: List<ClozeQuestionModel>,
    private val selectedIndex: MutableIntState,
    private val inCorrectQs: Int,
    private val correctQs: Int,
    private val pagerState: PagerState
): (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            ClozeResultHeaderItem(activity, correctPercentage, onFinished, onCancelTest, dirty, results, selectedIndex, inCorrectQs, correctQs)
        }
        // stickyHeader needs the opt-in above; it keeps this row pinned at the top while the
        // header item scrolls away.
        lazyColumn.stickyHeader {
            ClozeResultStickyHeader(activity, results, selectedIndex, pagerState)
        }
        lazyColumn.item {
            // The pager item is built first and then called with this LazyItemScope.
            ClozeResultDetailPagerItem(pagerState, results, activity, selectedIndex)(this)
        }
    }

}
