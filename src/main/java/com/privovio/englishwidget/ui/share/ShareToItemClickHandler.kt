/*
 * Handles a tap on a target in the secondary Facebook sheet. It hides that sheet first. It then
 * shares the link already stored in shareLinkTo through the matching use case method. Each failure
 * callback sets the app-not-installed dialog flag to true.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.facebook.share.model.ShareLinkContent

internal class ShareToItemClickHandler(
    private val viewModel: ShareBottomSheetViewModel,
    private val socialShareUseCase: SocialShareUseCase,
    private val shareLinkTo: MutableState<String>,
    private val onShareCompleted: (String) -> Unit,
    private val onShareLinkContent: (ShareLinkContent) -> Unit,
    private val showAppNotInstallDialog: MutableState<Boolean>
) : (ShareTo) -> Unit {

    override fun invoke(item: ShareTo) {
        viewModel.showSubBottomDialog = false
        when (item) {
            ShareTo.FacebookPost -> {
                // onShareLinkContent is wrapped in a forwarder so any ShareLinkContent passed to
                // it reaches the caller.
                socialShareUseCase.shareFBNewsStory(
                    shareLinkTo.value,
                    ShareLinkContentForwarder(onShareLinkContent),
                    ShowFacebookPostNotInstalledDialog(showAppNotInstallDialog)
                )
                // Unlike the main sheet handler, every branch here reports an empty label.
                onShareCompleted("")
            }
            ShareTo.FacebookMessenger -> {
                socialShareUseCase.shareFacebookMessenger(
                    shareMessage = shareLinkTo.value,
                    onFailure = ShowFacebookMessengerNotInstalledDialog(showAppNotInstallDialog)
                )
                onShareCompleted("")
            }
            ShareTo.IGMessenger -> {
                socialShareUseCase.shareInstagramMessenger(
                    shareMessage = shareLinkTo.value,
                    onFailure = ShowIgMessengerNotInstalledDialog(showAppNotInstallDialog)
                )
                onShareCompleted("")
            }
            else -> Unit
        }
    }
}
