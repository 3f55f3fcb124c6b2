/*
 * Callable that flips the fragment's life-detail flag and logs a heart event only when the detail
 * is about to open. The three Compose State values are read each time it runs, not when it is
 * constructed.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo

internal class ToggleLifeDetailAction(
    private val fragment: MapCollectionFragment,
    private val showLifeDetailState: State<Boolean>,
    private val isVipState: State<Boolean>,
    private val lifeInfoState: State<LifeInfo>
) : () -> Unit {
    override fun invoke() {
        val showLifeDetail = showLifeDetailState.value

        // Only the closed-to-open transition logs, and closing logs nothing.
        if (!showLifeDetail) {
            // VIP reports "VIP", logged-out non-VIP reports "none", otherwise the number, e.g.
            // currentLife 3 gives "3".
            val currentHeartCount: String = if (isVipState.value) {
                "VIP"
            } else {
                if (XLoginHelper.isLogin()) lifeInfoState.value.currentLife.toString()
                else "none"
            }
            val maxHeartCount: String = if (isVipState.value) {
                "VIP"
            } else {
                if (XLoginHelper.isLogin()) lifeInfoState.value.maxLife.toString()
                else "none"
            }
            fragment.appUserLogger.logAndTriggerPurchaseEvent(
                NewCollectionEvent.ToastHeartEnter(
                    currentHeartCount,
                    maxHeartCount
                )
            )
        }
        // This inverts the flag value read at the start, which is the same value the logging
        // decision used.
        fragment.viewModel.setShowLifeDetail(showLifeDetail.not())
    }
}
