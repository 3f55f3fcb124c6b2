/*
 * Builds the invite-a-friend option for recovering a life in the quiz. On creation it copies the
 * user's invite-share availability into canShare. Recovering asks the view model to show the
 * share-friend dialog, and events are logged through the view model's logger.
 */
package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private class InviteFriendRecoverLife(
    private val viewModel: QuizViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom
) : ShareFriendRecoverLife(
    from = from
) {

    init {
        // Runs in viewModelScope, so collection stops when the view model is cleared, and
        // collectLatest keeps canShare equal to the newest emitted value.
        viewModel.viewModelScope.launch {
            viewModel.userUseCase
                .canShareInviteFriendTime
                .collectLatest {
                    canShare.value = it
                }
        }
    }

    override fun doRecover() {
        viewModel.viewModelScope.launch {
            // The emit suspends, which is why it runs inside a launched coroutine.
            viewModel._recoverLifeDialogState.emit(value = RecoverLifeDialogState.ShareFriend)
        }
    }

    override fun logEvent(trackEvent: TrackEvent) {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
    }
}

internal fun recoverLifeByInvite(
    viewModel: QuizViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom
): RecoverLife = InviteFriendRecoverLife(viewModel, from)
