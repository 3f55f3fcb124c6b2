/*
 * Two handlers take a push token string, log it under the "fcmToken" tag and pass it to the
 * shareTo extension, one bound to ProfileActivity and one to ProfileFragment.
 */
package com.privovio.englishwidget.ui.profile

import android.util.Log
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.shareTo
import android.content.Context

private class FcmTokenShareAction(
  private val activity: ProfileActivity,
) : (String) -> Unit {
  override fun invoke(pushToken: String) {
    Log.d("fcmToken", pushToken)
    activity.shareTo(activity.getString(R.string.debug_get_token), pushToken, "")
  }
}

/**
 * 分享推播 token
 */
class FcmTokenShareFragmentAction(
    private val fragment: ProfileFragment,
) : (String) -> Unit {

    override fun invoke(token: String) {
        Log.d("fcmToken", token)

        // requireActivity throws if the fragment is not attached, so this handler must only run
        // while it is.
        val context: Context = fragment.requireActivity()
        context.shareTo(
            fragment.getString(R.string.debug_get_token),
            token,
            ""
        )
    }
}
