/*
 * Callback that launches a coroutine in the supplied scope, animating the pager to the page index
 * fixed at construction.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseIntroductionScrollAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The scroll runs asynchronously, so invoke returns before the animation ends.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
