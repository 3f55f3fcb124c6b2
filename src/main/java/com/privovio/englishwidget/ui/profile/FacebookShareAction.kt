/*
 * Shows a link post through the activity's Facebook share dialog, choosing the dialog's default
 * mode or native mode.
 */
package com.privovio.englishwidget.ui.profile

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

private class FacebookShareAction(
  private val activity: ProfileActivity,
) : (ShareLinkContent) -> Unit {
  override fun invoke(content: ShareLinkContent) {
    val canShow = ShareDialog.canShow(ShareLinkContent::class.java)

    if (canShow) {
      activity.facebookShareDialog.show(content)
    } else {
      // Reached when canShow reports false for link content, so native mode is requested
      // explicitly instead.
      activity.facebookShareDialog.show(content, ShareDialog.Mode.NATIVE)
    }
  }
}
