/*
 * Closes the time-limited VIP offer dialog. It logs the click event, then records through the user
 * use case that the offer was shown, both here and for other tabs, and finally hides the dialog.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.tracking.event.ActivationEvent

/**
 * 關閉限時限量的活動
 *
 * */
internal class DismissLimitVipAction(
    private val fragment : ListeningFragment,
    private val showLimitVipDialog : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // tracking
        fragment.appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.WordBook)
        // "設定已經顯示過 limit vip activation 活動"
        fragment.userUseCase.setAlreadyShowLimitVipActivation()
        fragment.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
        // Setting the shared MutableState to false makes any Compose code reading it recompose
        // without the dialog. The use-case flags are written before this.
        showLimitVipDialog.value = false
    }
}
