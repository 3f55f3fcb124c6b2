/*
 * A photo-share handler that discards its content, for callers that need a function doing nothing.
 */
package com.privovio.englishwidget.ui.profile

import com.facebook.share.model.SharePhotoContent

private object SharePhotoContentNoOp : (SharePhotoContent) -> Unit {
  override fun invoke(content: SharePhotoContent) {
    // no-op
  }
}
