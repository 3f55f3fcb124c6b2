/*
 * Copies each value from the user's invite-sharing flow into the given share-friend option through
 * setCanShare.
 */
package com.privovio.englishwidget.ui.collection.unit

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import kotlinx.coroutines.flow.collectLatest

internal class CanShareInviteFriendCollector(
    private val viewModel: UnitViewModel,
    private val inviteFriendOption: ShareFriendRecoverLife
) {
    /**
     * Suspends for as long as the flow keeps emitting, so callers should launch it in its own
     * coroutine.
     */
    suspend fun collect() {
        viewModel.userUseCase.canShareInviteFriendTime.collectLatest { canShare ->
            inviteFriendOption.setCanShare(canShare)
        }
    }
}
