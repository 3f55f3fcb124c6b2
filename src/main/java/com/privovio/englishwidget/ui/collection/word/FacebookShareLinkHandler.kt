/*
 * Shows link content in the activity's Facebook share dialog. It uses the default mode when the
 * SDK reports that the dialog can show link content, and otherwise forces native mode.
 */
package com.privovio.englishwidget.ui.collection.word

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

/**
 * Facebook 分享連結處理器
 */
class FacebookShareLinkHandler(
    private val activity: CollectionWordDescActivity
) : (ShareLinkContent) -> Unit {
    override fun invoke(it: ShareLinkContent) {
        val canShow = ShareDialog.canShow(ShareLinkContent::class.java)
        if (canShow) {
            activity.facebookShareDialog.show(it)
        } else {
            activity.facebookShareDialog.show(it, ShareDialog.Mode.NATIVE)
        }
    }
}
