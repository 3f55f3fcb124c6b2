/*
 * Receives Facebook share results; success and cancel are ignored, and only errors are logged.
 */
package com.privovio.englishwidget.ui.profile

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.socks.library.KLog

private class ShareCallback : FacebookCallback<Sharer.Result> {
  override fun onSuccess(result: Sharer.Result) {
  }

  override fun onCancel() {
  }

  override fun onError(error: FacebookException) {
    // Only the exception message is logged, at debug level.
    KLog.d("Devon", "Share post failed, ${error.message}")
  }
}
