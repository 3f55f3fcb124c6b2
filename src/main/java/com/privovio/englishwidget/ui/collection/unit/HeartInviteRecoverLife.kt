/*
 * Lets the user recover lives by inviting a friend, acting on the shared UnitViewModel. A
 * collector is started when the object is built, and a recovery pushes the ShareFriend state into
 * the model's recover-life dialog flow. Tracking events go through the model's user logger.
 */
package com.privovio.englishwidget.ui.collection.unit

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.launch

/**
 * 回血心 => 邀請好友按鈕
 */
class HeartInviteRecoverLife(
    private val model: UnitViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom
) : ShareFriendRecoverLife(from) {
    init {
        model.viewModelScope.launch {
            // The collector starts when the object is built and runs in viewModelScope, so it
            // stops when the model is cleared.
            CanShareInviteFriendCollector(model, this@HeartInviteRecoverLife).collect()
        }
    }

    override fun doRecover() {
        model.viewModelScope.launch {
            // emit suspends, so it is launched in a coroutine.
            model._recoverLifeDialogState.emit(RecoverLifeDialogState.ShareFriend)
        }
    }

    override fun logEvent(trackEvent: TrackEvent) {
        model.appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
    }

}
