/*
 * Pushes each can-share value from the user flow into the parent recovery object, and invoke
 * suspends for as long as the flow keeps running.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import kotlinx.coroutines.flow.collectLatest

internal class MapCollectionShareTimeCollector(
    private val viewModel: MapCollectionViewModel,
    private val parent: MapCollectionShareFriendRecoverLife
) {
    suspend operator fun invoke() {
        viewModel.userCase.getCanShareInviteFriendTime().collectLatest {
            parent.setCanShare(it)
        }
    }
}
