/*
 * Receives the result of a Facebook share: cancel and success are ignored, and an error only
 * writes a debug log under the fragment's tag.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.socks.library.KLog

/**
 * 分享貼文到fb的回傳。
 * 失敗時記錄錯誤訊息。
 */
class SharePostCallback: FacebookCallback<Sharer.Result> {
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        KLog.d(LearningFragment.TAG, "Share post failed, " + error.message)
    }

    override fun onSuccess(result: Sharer.Result) {
    }
}
