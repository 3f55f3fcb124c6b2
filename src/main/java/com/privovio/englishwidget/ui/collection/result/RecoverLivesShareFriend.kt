/*
 * Connects the share-with-a-friend way of recovering lives to the collection quiz answer view
 * model. On creation it collects the invite-sharing availability flow in the view model's scope
 * and passes each value to setCanShare. A recover request opens the share-friend dialog state, and
 * events are logged through the view model's logger.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RecoverLivesShareFriend(
    private val viewModel: CollectionQuizAnswerViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom,
) : ShareFriendRecoverLife(
    from
) {
    init {
        viewModel.viewModelScope.launch {
            // collectLatest keeps this running for the view model scope's lifetime.
            viewModel.userUseCase.getCanShareInviteFriendTime().collectLatest {
                setCanShare(it)
            }
        }
    }

    override fun doRecover() {
        viewModel.viewModelScope.launch {
            // emit suspends, so it is launched in the view model's scope.
            viewModel._dialogState.emit(CollectionQuizResultDialogState.RecoverLifeDialog(RecoverLifeDialogState.ShareFriend))
        }
    }

    override fun logEvent(trackEvent: TrackEvent) {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
    }
}
