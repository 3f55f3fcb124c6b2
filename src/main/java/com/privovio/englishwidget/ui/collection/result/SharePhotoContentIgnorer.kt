/*
 * Photo share callback that drops every SharePhotoContent it is given.
 */
package com.privovio.englishwidget.ui.collection.result

import com.facebook.share.model.SharePhotoContent

class SharePhotoContentIgnorer : (SharePhotoContent) -> Unit {
    override fun invoke(it: SharePhotoContent) {
        //ignore
    }
}
