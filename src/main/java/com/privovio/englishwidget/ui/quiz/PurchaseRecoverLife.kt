/*
 * Builds the purchase option for recovering a life: recovering logs a subscribe-popup purchase
 * event, then asks the view model to show the purchase dialog.
 */
package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

private class PurchaseRecoverLife(
    private val viewModel: QuizViewModel
) : UpgradeRecoverLife() {

    /**
     * 跳出復活彈窗
     */
    override fun recover() {
        // The event is logged synchronously, before the dialog state is emitted from the launched
        // coroutine.
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupHeart.Testing)
        viewModel.viewModelScope.launch {
            viewModel._recoverLifeDialogState.emit(value = RecoverLifeDialogState.Purchase)
        }
    }
}

internal fun recoverLifeByPurchase(viewModel: QuizViewModel): RecoverLife = PurchaseRecoverLife(viewModel)
