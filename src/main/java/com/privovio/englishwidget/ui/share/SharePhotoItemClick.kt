/*
 * Handles a tap on one entry of the main share sheet. It first dismisses the sheet, then branches
 * on the tapped item. Facebook and Instagram only record the chosen target and open the sub bottom
 * dialog. Line, Threads, Download and More call SocialShareUseCase directly. Each handled branch
 * reports a fixed label to onShareCompleted, and a share failure raises showAppNotInstallDialog.
 */
package com.privovio.englishwidget.ui.share

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.usecase.SocialShareUseCase

//分享到個別應用程式的點擊事件
internal class SharePhotoItemClick(
    private val onDismiss: () -> Unit,
    private val shareTo: MutableState<ShareItemTarget>,
    private val viewModel: ShareBottomSheetViewModel,
    private val onShareCompleted: (target: String?) -> Unit,
    private val socialShareUseCase: SocialShareUseCase,
    private val shareBitmapUri: Uri,
    private val shareLink: String,
    private val sharedBitmap: Bitmap?,
    private val showAppNotInstallDialog: MutableState<Boolean>,
) : (ShareItemInfo) -> Unit {
    override fun invoke(itemInfo: ShareItemInfo) {
        onDismiss()
        when (itemInfo) {
            //FB
            ShareItemInfo.FaceBook -> {
                shareTo.value = ShareItemTarget.FaceBook
                viewModel.showSubBottomDialog = true
                // This is reported when the sub dialog opens, before the user picks a destination
                // there.
                onShareCompleted("FB")
            }

            //IG
            ShareItemInfo.Instagram -> {
                shareTo.value = ShareItemTarget.Instagram
                viewModel.showSubBottomDialog = true
                onShareCompleted("IG")
            }

            //Line
            ShareItemInfo.Line -> {
                // The trailing lambda raises the app-not-installed dialog when the use case
                // invokes it.
                socialShareUseCase.shareLine(shareBitmapUri) {
                    showAppNotInstallDialog.value = true
                }
                onShareCompleted("Line")
            }

            //threads
            ShareItemInfo.Threads -> {
                socialShareUseCase.shareThreads(shareLink, shareBitmapUri) {
                    showAppNotInstallDialog.value = true
                }
                onShareCompleted("Threads")
            }

            //儲存圖片
            ShareItemInfo.Download -> {
                // Without a bitmap nothing is saved, yet Save_Picture is still reported.
                if (sharedBitmap != null) {
                    socialShareUseCase.saveMediaToStorage(sharedBitmap)
                }
                onShareCompleted("Save_Picture")
            }

            //更多
            ShareItemInfo.More -> {
                socialShareUseCase.defaultShare(shareLink, shareBitmapUri)
                onShareCompleted("More")
            }

            //連結
            ShareItemInfo.Link -> {
                // Link runs no share action here and only reports its label.
                onShareCompleted("Link")
            }

            else -> {}
        }
    }
}
