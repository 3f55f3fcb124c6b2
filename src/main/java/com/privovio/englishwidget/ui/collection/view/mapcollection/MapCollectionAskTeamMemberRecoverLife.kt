/*
 * Recovers a life through a team member: a coroutine on the view model looks up the user's group,
 * then either logs a rejection and shows a no-group toast or logs the click and opens the
 * team-member recovery dialog.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import kotlinx.coroutines.launch

internal class MapCollectionAskTeamMemberRecoverLife(
    private val viewModel: MapCollectionViewModel
) : AskTeamMemberRecoverLife() {

    override fun recover() {
        viewModel.viewModelScope.launch {
            // A failed lookup is treated as the no-group case, and only a successful lookup
            // reaches the dialog.
            viewModel.groupUseCase.getMyGroup().onFailure {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupReject())
                viewModel._showToast.value = R.string.no_group_not_use
            }.onSuccess {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Toast)
                viewModel.setMapDialogState(MapDialog.TeamMemberRecover)
            }
        }
    }

}
