package com.privovio.member.application.model.analytics

import com.privovio.analytics.user.model.event.UserEvent

/**
 * Receives the member screens' analytics events (see LoggerAdapter).
 */
interface LoginEventListener {
    fun onLogEvent(event: UserEvent)
}
