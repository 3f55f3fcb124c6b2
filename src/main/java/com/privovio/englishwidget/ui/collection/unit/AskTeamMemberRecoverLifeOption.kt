/*
 * Handles the ask-team-member recovery option by first looking up the user's group in a coroutine
 * on the view model's scope. If the lookup succeeds, it logs the start event and emits the
 * ask-team-member dialog state. If it fails, it raises the no-group toast.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

class AskTeamMemberRecoverLifeOption(
    private val viewModel: UnitViewModel
) : AskTeamMemberRecoverLife() {

    /**
     * Returns at once, and the event is logged only after the group lookup succeeds, unlike the
     * other recovery options.
     */
    override fun recover() {
        viewModel.viewModelScope.launch {
            // Asking team members only works when the user belongs to a group
            viewModel.groupUseCase.getMyGroup().fold(
                onSuccess = {
                    viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Start)
                    viewModel._recoverLifeDialogState
                        .emit(RecoverLifeDialogState.AskTeamMemberRecoverLife)
                },
                onFailure = {
                    viewModel._noGroupToast.value = Unit
                }
            )
        }
    }
}
