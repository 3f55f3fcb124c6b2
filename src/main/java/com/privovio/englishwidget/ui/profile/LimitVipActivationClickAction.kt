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
    // Both flags are set so the limited VIP offer counts as shown here and on the other tab.
    activity.userUseCase.setAlreadyShowLimitVipActivation()
    activity.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
    showLimitVipDialog.value = false
  }
}
