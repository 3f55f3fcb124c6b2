/*
 * Passes each ShareLinkContent it receives, unchanged, to the wrapped callback.
 */
package com.privovio.englishwidget.ui.share

import com.facebook.share.model.ShareLinkContent

internal class ShareLinkContentForwarder(
    private val onShareLinkContent: (ShareLinkContent) -> Unit
) : (ShareLinkContent) -> Unit {

    override fun invoke(shareContent: ShareLinkContent) {
        onShareLinkContent(shareContent)
    }
}
