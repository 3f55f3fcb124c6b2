/*
 * Builds the ask-a-team-member option for recovering a life. Recovering looks up the user's group,
 * then shows either a no-group toast or the team-member dialog, and logs a different event for
 * each outcome.
 */
package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

private class TeamMemberRecoverLife(
    private val viewModel: QuizViewModel
) : AskTeamMemberRecoverLife() {

    /**
     * 跳出復活彈窗
     */
    override fun recover() {
        viewModel.viewModelScope.launch {
            // Only success or failure of this result matters here; the group value itself is never
            // read.
            val result = viewModel.groupUseCase.getMyGroup()
            if (result.isFailure) {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupReject())
                // A failed lookup is treated as having no group: the rejection is logged and the
                // toast is shown, and no dialog is requested.
                viewModel._toast.value = NoGroupToast()
            } else {
                viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Testing)
                viewModel._recoverLifeDialogState.emit(value = RecoverLifeDialogState.AskTeamMemberRecoverLife)
            }
        }
    }
}

/**
 * First recover option of the quiz (ask team members for a life).
 */
internal fun recoverLifeByAd(viewModel: QuizViewModel): RecoverLife = TeamMemberRecoverLife(viewModel)
