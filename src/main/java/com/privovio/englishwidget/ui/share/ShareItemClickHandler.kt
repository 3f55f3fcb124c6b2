/*
 * Handles a tap on an item in the main share sheet. It first runs the dismiss callback and copies
 * the share link into shareLinkTo, then branches on the item. Direct targets call the matching
 * SocialShareUseCase method and report a label through onShareCompleted. Facebook instead stores
 * its target in shareTo and opens the secondary sheet, whose handler later reads shareLinkTo. When
 * a target app is missing, the failure callback sets the shared showAppNotInstallDialog state to
 * true.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.usecase.SocialShareUseCase

internal class ShareItemClickHandler(
    private val onDismiss: () -> Unit,
    private val shareLinkTo: MutableState<String>,
    private val shareLink: String,
    private val socialShareUseCase: SocialShareUseCase,
    private val onShareCompleted: (String) -> Unit,
    private val shareTo: MutableState<ShareItemTarget>,
    private val viewModel: ShareBottomSheetViewModel,
    private val showAppNotInstallDialog: MutableState<Boolean>
) : (ShareItemInfo) -> Unit {

    override fun invoke(item: ShareItemInfo) {
        onDismiss()
        // This is set before branching so the Facebook sheet handler can share the same link after
        // this call has returned.
        shareLinkTo.value = shareLink
        when (item) {
            ShareItemInfo.Instagram -> {
                socialShareUseCase.shareInstagramMessenger(
                    shareMessage = shareLink,
                    onFailure = ShowInstagramNotInstalledDialog(showAppNotInstallDialog)
                )

                // This runs right after the share call, whether or not that call used its failure
                // callback.
                onShareCompleted("IG")
            }

            ShareItemInfo.Line -> {
                socialShareUseCase.shareLine(
                    shareLink,
                    ShowLineNotInstalledDialog(showAppNotInstallDialog)
                )
                onShareCompleted("Line")
            }

            ShareItemInfo.Threads -> {
                socialShareUseCase.shareThreads(
                    shareMessage = shareLink,
                    onFailure = ShowThreadsNotInstalledDialog(showAppNotInstallDialog)
                )
                onShareCompleted("Threads")
            }

            // Facebook offers several targets, so a second sheet is opened to pick one
            ShareItemInfo.FaceBook -> {
                // No completion is reported on this path, because sharing has not happened yet.
                shareTo.value = ShareItemTarget.FaceBook
                viewModel.showSubBottomDialog = true
            }

            ShareItemInfo.Link -> {
                socialShareUseCase.shareLink(shareLink)
                onShareCompleted("Link")
            }

            ShareItemInfo.Download -> {
                // Download only reports completion and makes no use case call here.
                onShareCompleted("Save_Picture")
            }

            ShareItemInfo.More -> {
                socialShareUseCase.share(shareLink)
                onShareCompleted("Other")
            }

            else -> Unit
        }
    }
}
