/*
 * Forwards app tracking to a single AnalyticsAgent: page views are sent by their UserBehavior
 * event name, and UserEvent parameters are copied into a map before logging.
 */
package com.privovio.englishwidget.tracking.integration

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.application_user_behavior.model.event.logPageViewed
import org.json.JSONException

object AnalyticsEventController {
    /**
     * Resolved on the first logging call, not when the object loads.
     */
    private val instance by lazy { AnalyticsAgent.getInstance() }

    fun logPageViewed(userBehavior: UserBehavior) {
        instance.logPageViewed(userBehavior.eventName)
    }

    fun logEvent(event: UserEvent) {
        val map = hashMapOf<String, Any>()
        try {
            event.parameters.forEach { pair ->
                map[pair.key] = pair.value
            }
        } catch (ex: JSONException) {
        }

        // When no parameters were copied, the event is logged by its name alone.
        if (map.isEmpty()) {
            instance.logEvent(event.name)
        } else {
            instance.logEvent(event.name, map)
        }
    }
}
