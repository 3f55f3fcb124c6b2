/*
 * Provides the ask-a-team-member way of recovering a life. recover looks up the user's group
 * inside viewModelScope and branches on the result. With no group, it logs a rejection event and
 * posts a no-group toast. With a group, it logs a continue event and emits the ask-team-member
 * recover-life dialog state.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

/**
 * 求助夥伴回復生命值的action
 *
 * @param viewModel
 */
internal class TeamMemberRecoverLifeAction(
    private val viewModel: CollectionQuizAnswerViewModel,
) : AskTeamMemberRecoverLife() {
    override fun recover() {
        viewModel.viewModelScope.launch {
            viewModel.groupUseCase.getMyGroup().onFailure {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupReject())
                viewModel._toast.value = NoGroupToast()
            }.onSuccess {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Continue)
                viewModel._dialogState.emit(
                    CollectionQuizResultDialogState.RecoverLifeDialog(
                        RecoverLifeDialogState.AskTeamMemberRecoverLife
                    )
                )
            }
        }
    }
}
