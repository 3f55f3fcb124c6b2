/*
 * Stateless singleton callback that accepts photo share content and ignores it.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.facebook.share.model.SharePhotoContent

object SharePhotoContentHandler : (SharePhotoContent) -> Unit {

    override fun invoke(it: SharePhotoContent) {
        // 图片分享不做处理
    }
}
