/*
 * Takes Facebook photo share content and discards it. It serves callers that require a
 * (SharePhotoContent) -> Unit.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.facebook.share.model.SharePhotoContent

internal object SharePhotoContentNoOp : (SharePhotoContent) -> Unit {
    override fun invoke(sharePhotoContent: SharePhotoContent) {
        // Photo content is ignored.
    }
}
