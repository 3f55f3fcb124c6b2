/*
 * Provides the purchase way of recovering a life on the quiz result screen. recover logs the
 * heart-subscription start event, then emits a purchase-type recover-life dialog state through the
 * view model's dialog flow.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

/**
 * 購買回復生命值的action
 *
 * @param viewModel
 */
internal class PurchaseRecoverLifeAction(
    private val viewModel: CollectionQuizAnswerViewModel,
) : UpgradeRecoverLife() {
    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupHeart.Start)
        // The event is logged before this launch, so it always comes before the dialog. Emitting
        // runs in viewModelScope because emit is a suspending call.
        viewModel.viewModelScope.launch {
            viewModel._dialogState.emit(
                CollectionQuizResultDialogState.RecoverLifeDialog(
                    RecoverLifeDialogState.Purchase
                )
            )
        }
    }
}
