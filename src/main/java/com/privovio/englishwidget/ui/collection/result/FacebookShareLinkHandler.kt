/*
 * Shares a link through the activity's Facebook share dialog. It uses the dialog's default mode
 * when ShareDialog reports it can show link content, and otherwise requests native mode.
 */
package com.privovio.englishwidget.ui.collection.result

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FacebookShareLinkHandler(
    private val activity: CollectionQuizAnswerActivity
) : (ShareLinkContent) -> Unit {
    override fun invoke(it: ShareLinkContent) {
        val canShowAsFacebookDialog: Boolean =
            ShareDialog.canShow(ShareLinkContent::class.java)
        if (canShowAsFacebookDialog) {
            activity.facebookShareDialog.show(it)
        } else {
            activity.facebookShareDialog.show(it, ShareDialog.Mode.NATIVE)
        }
    }
}
