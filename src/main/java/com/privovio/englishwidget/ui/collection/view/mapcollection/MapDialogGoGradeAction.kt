/*
 * Handles the go-to-grade button of the map dialog by switching to rate-up mode with the
 * GoGradeLevel button state.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogButtonState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialogState

class MapDialogGoGradeAction(
    private val state: MapDialogState,
    private val goRateUpAction: MutableState<Boolean>,
    private val mapDialogButtonState: MutableState<MapDialogButtonState>
) : () -> Unit {
    override fun invoke() {
        // Only the two prize states act. For every other state the click does nothing and leaves
        // both MutableStates unchanged.
        if (state == MapDialogState.AlreadyGetPrize || state == MapDialogState.CanGetPrize) {
            goRateUpAction.value = true
            mapDialogButtonState.value = MapDialogButtonState.GoGradeLevel
        }
    }
}
