package com.privovio.englishwidget.ui.profile

import android.util.Log
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.shareTo

private class FcmTokenShareAction(
  private val activity: ProfileActivity,
) : (String) -> Unit {
  /**
   * Logs the push token, then shares it titled by debug_get_token.
   */
  override fun invoke(pushToken: String) {
    Log.d("fcmToken", pushToken)
    activity.shareTo(activity.getString(R.string.debug_get_token), pushToken, "")
  }
}
