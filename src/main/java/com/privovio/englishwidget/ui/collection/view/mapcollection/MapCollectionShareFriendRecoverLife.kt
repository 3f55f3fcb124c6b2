/*
 * Recover-life action for the map collection screen that, once created, starts collecting in the
 * view model's scope, opens the share-friend dialog to recover and sends tracking events to the
 * view model's logger.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import kotlinx.coroutines.launch

class MapCollectionShareFriendRecoverLife(
    private val viewModel: MapCollectionViewModel,
    from: LifeEvent.HeartInviteClick.HeartInviteClickFrom
) : ShareFriendRecoverLife(from) {

    init {
        // The collector is tied to viewModelScope, so it stops when the view model is cleared, and
        // each new instance launches its own collector.
        viewModel.viewModelScope.launch {
            shareFriendRecoverLifeCollect(viewModel = viewModel, action = this@MapCollectionShareFriendRecoverLife)
        }
    }

    override fun doRecover() {
        viewModel.setMapDialogState(MapDialog.ShareFriend)
    }

    override fun logEvent(trackEvent: TrackEvent) {
        // Tracking events passed here are forwarded to logAndTriggerPurchaseEvent on the view
        // model's logger.
        viewModel.appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
    }
}
