/*
 * Single logging entry point: each event is written to the debug log under the LogEvent tag, then
 * forwarded to the one registered listener, if any.
 */
package com.privovio.loginlibrary.module.log

import android.util.Log
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

object LoggerAdapter {

    private const val EVENT_TAG = "LogEvent"

    /**
     * Holds a single listener; registering again replaces the previous one.
     */
    private var listener: LoginEventListener? = null

    /**
     * Parameters become key/value pairs only for the debug line; the listener receives the event
     * object itself.
     */
    fun logEvent(event: LoginEvent) {
        debugLog(event.name, event.parameters.map { Pair(it.key, it.value) })
        listener?.onLogEvent(event)
    }

    fun logEvent(event: LoginChineseEvent) {
        debugLog(event.name, event.parameters.map { Pair(it.key, it.value) })
        listener?.onLogChinese(event)
    }

    fun registerListener(listener: LoginEventListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    /**
     * An empty parameter list logs only the name, so the line shows no empty brackets.
     */
    private fun debugLog(eventName: String, eventParams: List<Pair<String, String?>>) {
        if (eventParams.isEmpty()) {
            Log.d(EVENT_TAG, "eventName: $eventName")
        } else {
            Log.d(EVENT_TAG, "eventName: $eventName, eventParams: $eventParams")
        }
    }
}
