/*
 * Handles a destination picked in the Facebook or Instagram sub dialog. It first hides the sub
 * dialog through the view model. It then sends the shared image to the matching SocialShareUseCase
 * method: shareBitmapUri for most destinations, or the bitmap and link for a feed post. Every
 * onFailure callback sets showAppNotInstallDialog. Handled branches report an empty target string
 * to onShareCompleted, unlike the fixed labels used by SharePhotoItemClick.
 */
package com.privovio.englishwidget.ui.share

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.facebook.share.model.SharePhotoContent

//分享到指定平台的點擊事件
internal class SharePhotoShareToClick(
    private val viewModel: ShareBottomSheetViewModel,
    private val socialShareUseCase: SocialShareUseCase,
    private val shareBitmapUri: Uri,
    private val onShareCompleted: (target: String?) -> Unit,
    private val sharedBitmap: Bitmap?,
    private val showAppNotInstallDialog: MutableState<Boolean>,
    private val shareLink: String,
    private val onSharePhotoContent: (SharePhotoContent) -> Unit,
) : (ShareTo) -> Unit {
    override fun invoke(data: ShareTo) {
        // This runs before the branch, so the sub dialog closes for every value, including ones
        // that fall to else.
        viewModel.showSubBottomDialog = false
        when (data) {
            //FB Messenger
            ShareTo.FacebookMessenger -> {
                // The Messenger and story branches pass only the image URI.
                socialShareUseCase.shareFacebookMessenger(
                    bmpUri = shareBitmapUri,
                    onFailure = {
                        showAppNotInstallDialog.value = true
                    }
                )
                onShareCompleted("")
            }

            ShareTo.FacebookTimeLine -> {
                socialShareUseCase.shareFBStory(
                    shareBitmapUri,
                    onFailure = {
                        showAppNotInstallDialog.value = true
                    }
                )
                onShareCompleted("")
            }
            //FB Post
            ShareTo.FacebookPost -> {
                // Without a bitmap the feed post is skipped entirely and onShareCompleted is not
                // called, unlike the Download case in SharePhotoItemClick.
                if(sharedBitmap!=null)
                {
                    // onComplete passes the SharePhotoContent it receives on to
                    // onSharePhotoContent.
                    socialShareUseCase.shareFBNewsFeed(
                        shareMessage = shareLink,
                        bitmap = sharedBitmap,
                        onComplete={
                            onSharePhotoContent(it)
                        },
                        onFailure={
                            showAppNotInstallDialog.value = true
                        }
                    )
                    onShareCompleted("")
                }
            }

            //IG Post
            ShareTo.IGPost -> {
                // The IGPost entry calls the Instagram story share.
                socialShareUseCase.shareInstagramStory(
                    bmpUri = shareBitmapUri,
                    onFailure = {
                        showAppNotInstallDialog.value = true
                    }
                )
                onShareCompleted("")
            }

            //IG Messenger
            ShareTo.IGMessenger -> {
                socialShareUseCase.shareInstagramMessenger(
                    bmpUri = shareBitmapUri,
                    onFailure = {
                        showAppNotInstallDialog.value = true
                    }
                )
                onShareCompleted("")
            }

            else -> {}
        }
    }
}
