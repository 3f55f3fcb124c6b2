/*
 * Handles a click on the limit VIP activation dialog. It logs the activation click, records that
 * the dialog was shown on this tab and on other tabs, marks activation in the view model and
 * closes the dialog by setting its state to null.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.tracking.event.ActivationEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState

internal class LimitVipActivationAction(
    private val state: MapDialogState,
    private val fragment: MapCollectionFragment,
) : () -> Unit {
    override fun invoke() {
        // Other dialog states do nothing.
        if (state is MapDialogState.LimitVipActivation) {
            fragment.appUserLogger.logAndTriggerPurchaseEvent(ActivationEvent.Limit72ActivationClick.Home)
            fragment.userUseCase.setAlreadyShowLimitVipActivation()
            fragment.userUseCase.setAlreadyShowLimitVipActivationOnOtherTab()
            fragment.viewModel.alreadyActivated()
            fragment.viewModel.setMapDialogState(null)
        }
    }
}
