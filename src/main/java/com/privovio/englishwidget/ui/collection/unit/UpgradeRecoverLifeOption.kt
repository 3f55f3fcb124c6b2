/*
 * Handles the upgrade recovery option by logging the heart subscribe popup start event, then
 * emitting the purchase dialog state on the view model's scope.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

class UpgradeRecoverLifeOption(
    private val viewModel: UnitViewModel
) : UpgradeRecoverLife() {

    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupHeart.Start)
        // Emit is a suspending call, so it runs in a launched coroutine, and recover returns
        // before the state is delivered.
        viewModel.viewModelScope.launch {
            viewModel._recoverLifeDialogState
                .emit(RecoverLifeDialogState.Purchase)
        }
    }
}
