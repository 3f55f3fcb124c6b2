/*
 * Shows Facebook link-share content through the facebookShareDialog of the held
 * MapCollectionFragment. A capability check chooses which dialog mode to use.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

internal class ShareLinkDialogLauncher(
    private val fragment: MapCollectionFragment
) : (ShareLinkContent) -> Unit {
    override fun invoke(shareLinkContent: ShareLinkContent) {
        // If ShareDialog reports that it can show link content, the dialog opens in its default
        // mode. Otherwise NATIVE mode is requested explicitly.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            fragment.facebookShareDialog.show(shareLinkContent)
        } else {
            fragment.facebookShareDialog.show(shareLinkContent, ShareDialog.Mode.NATIVE)
        }
    }
}
