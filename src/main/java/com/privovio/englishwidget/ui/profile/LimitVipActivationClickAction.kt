/*
 * Handles the confirm click of the limited VIP activation dialog, in activity and fragment
 * variants that run the same steps in the same order: log a purchase event, record two local shown
 * flags, then close the dialog by clearing the shared Compose state.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.tracking.event.ActivationEvent

private class LimitVipActivationClickAction(
  private val activity: ProfileActivity,
  private val showLimitVipDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    activity.appUserLogger.logAndTriggerPurchaseEvent(
      ActivationEvent.Limit72ActivationClick.Member
    )
    activity.userUseCase.setAlreadyShowLimitVipActivation()
    activity.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
    // Writing false makes composables that read this state recompose, which removes the dialog
    // driven by it.
    showLimitVipDialog.value = false
  }
}

/**
 * 點擊啟動 限時全站解鎖
 */
class LimitVipActivationFragmentClickAction(
    private val fragment: ProfileFragment,
    private val showLimitVipDialog:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        fragment.appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.Member)
        // 本機記錄已顯示過限時全站解鎖
        fragment.userUseCase.setAlreadyShowLimitVipActivation()
        fragment.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        // Same as the activity variant: clearing the shared state closes the dialog after the
        // flags are stored.
        showLimitVipDialog.value = false
    }
}
