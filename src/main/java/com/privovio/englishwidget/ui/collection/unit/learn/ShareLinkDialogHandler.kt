/*
 * Shows a Facebook link share through the fragment's share dialog. It uses the default show call
 * when ShareDialog reports it can show ShareLinkContent, and forces native mode otherwise.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class ShareLinkDialogHandler(
    private val fragment: LearningFragment,
) : (ShareLinkContent) -> Unit {

    override fun invoke(it: ShareLinkContent) {
        val canShow = ShareDialog.canShow(ShareLinkContent::class.java)
        if (canShow) {
            fragment.facebookShareDialog.show(it)
        } else {
            // The cast selects the show overload that takes generic ShareContent together with an
            // explicit mode.
            fragment.facebookShareDialog.show(
                /* shareContent = */ it as ShareContent<*, *>,
                /* mode = */ ShareDialog.Mode.NATIVE
            )
        }
    }
}
