/*
 * Handles the confirm button of the map dialog. When a prize can be claimed, it switches the
 * dialog into rate-up mode instead of closing it.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState

class MapDialogConfirmAction(
    private val state: MapDialogState,
    private val goRateUpAction: MutableState<Boolean>,
    private val mapDialogButtonState: MutableState<MapDialogButtonState>,
    private val fragment: MapCollectionFragment
) : () -> Unit {
    override fun invoke() {
        // With CanGetPrize the dialog stays open, so the view model's dialog state is left as it
        // is.
        if (state == MapDialogState.CanGetPrize) {
            goRateUpAction.value = true
            mapDialogButtonState.value = MapDialogButtonState.Cancel
        } else {
            // Any other state, including AlreadyGetPrize, just closes the dialog.
            fragment.viewModel.setMapDialogState(null)
        }
    }
}
