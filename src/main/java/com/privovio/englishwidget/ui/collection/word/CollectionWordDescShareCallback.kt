/*
 * Receives Facebook share results for the word description screen: cancel and success do nothing,
 * and only errors are logged under the activity's tag.
 */
package com.privovio.englishwidget.ui.collection.word

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.socks.library.KLog

/**
 * Facebook 分享回調
 */
class CollectionWordDescShareCallback : FacebookCallback<Sharer.Result> {
    override fun onCancel() {
        // 取消
    }

    override fun onError(error: FacebookException) {
        // A null message prints as "null" in the template.
        KLog.d(CollectionWordDescActivity.TAG, "Share post failed, ${error.message}")
    }

    override fun onSuccess(result: Sharer.Result) {
        // 分享post 成功
    }
}
