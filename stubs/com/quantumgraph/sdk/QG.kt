// Stand-in for com.quantumgraph.sdk.QG (Appier QG push/analytics SDK, not served here).
// A plain stand-in with the calls the app makes: it sends nothing anywhere, and
// handleRemoteMessage claims no message (returns false), so the app handles every push itself.
package com.quantumgraph.sdk

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

class QG private constructor() {

    fun logEvent(eventName: String) {}

    fun logEvent(eventName: String, parameters: JSONObject) {}

    fun setCustomUserParameter(key: String, value: Any?) {}

    fun setUserId(userId: String?) {}

    fun handleRemoteMessage(remoteMessage: RemoteMessage): Boolean = false

    companion object {
        private val instance by lazy { QG() }

        @JvmStatic
        fun initializeSdk(context: Context, appId: String, senderId: String) {}

        @JvmStatic
        fun getInstance(context: Context): QG = instance

        @JvmStatic
        fun logFcmId(context: Context) {}
    }
}
