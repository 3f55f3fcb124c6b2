/*
 * Stateless photo-share handler that ignores any content passed to it.
 */
package com.privovio.englishwidget.ui.collection.word

import com.facebook.share.model.SharePhotoContent

/**
 * 空的分享照片處理器
 */
object EmptySharePhotoHandler : (SharePhotoContent) -> Unit {
    override fun invoke(it: SharePhotoContent) {
        // 不做任何事
    }
}
