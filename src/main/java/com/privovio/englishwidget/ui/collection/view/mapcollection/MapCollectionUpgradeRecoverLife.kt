/*
 * Offers a VIP upgrade as one way to recover lives on the map: choosing it logs a tracking event,
 * then sets the map dialog state to the purchase dialog.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife

/**
 * Created by upgradeRecoverLife, it holds only the view model whose logger and dialog state it
 * uses.
 */
internal class MapCollectionUpgradeRecoverLife(
    private val viewModel: MapCollectionViewModel
) : UpgradeRecoverLife() {

    /**
     * Logs the heart subscribe popup event before showing the purchase dialog.
     */
    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupHeart.Toast)
        viewModel.setMapDialogState(MapDialog.Purchase)
    }

}
