/*
 * Shows link content through the activity's Facebook share dialog. It first checks whether the SDK
 * can show link content in the dialog's default mode.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FacebookShareLinkAction(
    private val activity: CollectionChoiceQuizActivity
) : (ShareLinkContent) -> Unit {
    override fun invoke(it: ShareLinkContent) {
        val canShow = ShareDialog.canShow(ShareLinkContent::class.java)
        // If that check fails, the content is still shown, with native mode forced.
        if (canShow) {
            activity.facebookShareDialog.show(it)
        } else {
            // Fall back to forcing the native share mode
            activity.facebookShareDialog.show(it, ShareDialog.Mode.NATIVE)
        }
    }
}
