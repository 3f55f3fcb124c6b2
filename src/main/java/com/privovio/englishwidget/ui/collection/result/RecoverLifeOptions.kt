package com.privovio.englishwidget.ui.collection.result

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

/*
 * The four ways to get a heart back offered on the quiz result screen, in the order the sheet
 * lists them: review wrong words, upgrade, ask the team, share with a friend.
 */

/** Review the wrong words to win a heart. */
class RecoverLifeOne(
    private val viewModel: CollectionQuizAnswerViewModel
) : ReviewWrongWordRecoverLife() {
    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.Continue)
        viewModel.viewModelScope.launch {
            viewModel._jumpReviewWrongWordActivity.value = true
        }
    }
}

/** Upgrade to VIP (unlimited hearts). */
class RecoverLifeTwo(
    private val viewModel: CollectionQuizAnswerViewModel
) : UpgradeRecoverLife() {
    override fun recover() {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupHeart("continue"))
        viewModel.setDialogState(CollectionQuizResultDialogState.RecoverLifeDialog(RecoverLifeDialogState.Purchase))
    }
}

/** Ask a team member for a heart; without a team a toast says so. */
class RecoverLifeThree(
    private val viewModel: CollectionQuizAnswerViewModel
) : AskTeamMemberRecoverLife() {
    override fun recover() {
        viewModel.viewModelScope.launch {
            viewModel.groupUseCase.getMyGroup().fold(
                onSuccess = {
                    viewModel.appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Continue)
                    viewModel.setDialogState(
                        CollectionQuizResultDialogState.RecoverLifeDialog(RecoverLifeDialogState.AskTeamMemberRecoverLife)
                    )
                },
                onFailure = {
                    viewModel._toast.value = NoGroupToast()
                }
            )
        }
    }
}

/** Share the app with a friend. */
class RecoverLifeFour(
    private val viewModel: CollectionQuizAnswerViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom,
) : ShareFriendRecoverLife(from) {
    override fun doRecover() {
        viewModel.setDialogState(CollectionQuizResultDialogState.RecoverLifeDialog(RecoverLifeDialogState.ShareFriend))
    }

    override fun logEvent(trackEvent: TrackEvent) {
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
    }
}
