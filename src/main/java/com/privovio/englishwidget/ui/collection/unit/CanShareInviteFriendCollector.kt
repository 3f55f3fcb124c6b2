package com.privovio.englishwidget.ui.collection.unit

import kotlinx.coroutines.flow.collectLatest

internal class CanShareInviteFriendCollector(
    private val viewModel: UnitViewModel,
    private val inviteFriendOption: InviteFriendRecoverLifeOption
) {
    /**
     * Suspends while collecting, pushing each latest value into the invite-friend option.
     */
    suspend fun collect() {
        viewModel.userUseCase.canShareInviteFriendTime.collectLatest { canShare ->
            inviteFriendOption.setCanShare(canShare)
        }
    }
}
