/*
 * Receives Facebook share results. Only errors are handled: they are logged under the activity's
 * tag with the exception message. Cancel and success are ignored.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.socks.library.KLog

class ShareResultCallback: FacebookCallback<Sharer.Result> {
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        KLog.d(CollectionChoiceQuizActivity.TAG, "Share post failed, ${error.message}")
    }

    override fun onSuccess(result: Sharer.Result) {
    }
}
