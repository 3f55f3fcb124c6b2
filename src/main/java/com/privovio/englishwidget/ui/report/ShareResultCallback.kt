/*
 * Receives Facebook share outcomes. Success and cancel are ignored, and only errors are logged at
 * debug level under the recap activity's tag.
 */
package com.privovio.englishwidget.ui.report

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.socks.library.KLog

class ShareResultCallback : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) {

    }

    override fun onCancel() {

    }

    override fun onError(error: FacebookException) {
        KLog.d(PersonalAnnualRecapActivity.TAG, "Share post failed, ${error.message}")
    }
}
