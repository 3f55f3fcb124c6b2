/*
 * Acts as the central sink for analytics events: each logged event is echoed to Logcat in debug
 * builds and then handed to the one registered listener, if any.
 */
package com.privovio.member.application.model.analytics

import android.util.Log
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.member.application.model.MemberEnvironment

object LoggerAdapter {

    private const val EVENT_TAG = "LogEvent"

    /**
     * Only one listener is kept: registering another replaces it, and removeListener clears it.
     */
    private var listener: LoginEventListener? = null

    fun logEvent(event: UserEvent) {
        debugLog(
            event.name,
            event.parameters.map {
                Pair(it.key, it.value)
            }
        )
        listener?.onLogEvent(event)
    }

    fun registerListener(listener: LoginEventListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    private fun debugLog(
        eventName: String,
        eventParams: List<Pair<String, String?>> = emptyList()
    ) {
        // Returns early unless MemberEnvironment.DEBUG is true, so nothing reaches Logcat
        // otherwise.
        if (!MemberEnvironment.DEBUG) return
        if (eventParams.isEmpty()) {
            Log.d(EVENT_TAG, "eventName: $eventName")
        } else {
            Log.d(EVENT_TAG, "eventName: $eventName, eventParams: $eventParams")
        }
    }
}
