package com.privovio.englishwidget.ui.profile

import android.content.Context
import android.util.Log

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.shareTo

/**
 * 分享推播 token
 */
class FcmTokenShareAction(
    private val fragment: ProfileFragment,
) : (String) -> Unit {

    override fun invoke(token: String) {
        Log.d("fcmToken", token)

        // requireActivity throws when the fragment is detached, so this must run while it is
        // attached.
        val context: Context = fragment.requireActivity()
        context.shareTo(
            fragment.getString(R.string.debug_get_token),
            token,
            ""
        )
    }
}
