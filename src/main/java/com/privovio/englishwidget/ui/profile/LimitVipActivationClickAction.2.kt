package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.tracking.event.ActivationEvent

/**
 * 點擊啟動 限時全站解鎖
 */
class LimitVipActivationClickAction(
    private val fragment: ProfileFragment,
    private val showLimitVipDialog:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.Member)
        // 本機記錄已顯示過限時全站解鎖
        fragment.userUseCase.setAlreadyShowLimitVipActivation()
        fragment.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        // The click event is logged before the dialog is hidden.
        showLimitVipDialog.value = false
    }
}
