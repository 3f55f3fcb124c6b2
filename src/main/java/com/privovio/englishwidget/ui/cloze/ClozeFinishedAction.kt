/*
 * Handles the end of a cloze session. It logs the finish event, and in that call's callback it
 * waits 200 ms, refreshes the user's grade, then either shows the rate-up screen or requests the
 * next map toast.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.tracking.event.ClozeEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 克漏字結束的行為
 *
 * @property correctScore 正確分數
 * @property showRateUpScreen 是否展示評量等級上升時的提示畫面
 */
class ClozeFinishedAction(
    private val activity: ClozeResultActivity,
    private val correctScore: Double,
    private val showRateUpScreen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(ClozeEvent.ClozeGoNextToast.ClozeFinished) {
            activity.lifecycleScope.launch {
                delay(200)
                // If no grade comes back, afterGrade keeps its earlier value and the comparison
                // below uses that.
                activity.rateViewModel.getCurrentUserGrade()?.let {
                    activity.afterGrade = it
                }
                // A lower currentRate counts as a rise, and only a score of 100 or more qualifies.
                // For example, beforeGrade 3 and afterGrade 2 at score 100 shows the screen, while
                // a score of 90 goes to the next map toast.
                if (correctScore >= 100 && activity.afterGrade.currentRate < activity.beforeGrade.currentRate) {
                    showRateUpScreen.value = true
                } else {
                    activity.viewModel.getNextMapToast(activity.collectionItemModel)
                }
            }
        }
    }
}
