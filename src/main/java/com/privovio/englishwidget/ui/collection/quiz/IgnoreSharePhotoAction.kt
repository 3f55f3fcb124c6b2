/*
 * Photo-share handler that takes shared photo content and does nothing.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.facebook.share.model.SharePhotoContent

object IgnoreSharePhotoAction: (SharePhotoContent) -> Unit {
    override fun invoke(p1: SharePhotoContent) = Unit
}
