/*
 * Implements AppierAdapter by forwarding each call to the QG instance it wraps, or to QG's static
 * logFcmId. Event names, property names and parameter keys are lowercased before sending, so names
 * that differ only in case arrive as the same name.
 */
package com.privovio.englishwidget.tracking

import android.content.Context
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.englishwidget.tracking.model.UserProperty
import com.google.firebase.messaging.RemoteMessage
import com.quantumgraph.sdk.QG
import org.json.JSONObject

class AppierAdapterImpl(private val appierInstance: QG) : AppierAdapter {

    override fun logEvent(event: UserEvent) {
        val eventName = event.name.lowercase()

        val parameters: Set<UserEvent.Parameter> = event.parameters

        // An event with no parameters uses the name-only overload instead of sending an empty JSON
        // object.
        if (parameters.isEmpty()) {
            appierInstance.logEvent(eventName)
        } else {
            val json = parameters.toJSONObject()
            appierInstance.logEvent(eventName, json)
        }
    }

    override fun setUserProperty(userProperty: UserProperty<*>) {
        val propertyName = userProperty.name.lowercase()

        appierInstance.setCustomUserParameter(propertyName, userProperty.value)
    }

    override fun setUserId(userId: String?) {
        appierInstance.setUserId(userId)
    }

    override fun handleRemoteMessage(remoteMessage: RemoteMessage): Boolean {
        return appierInstance.handleRemoteMessage(remoteMessage)
    }

    override fun logFcmId(context: Context) {
        QG.logFcmId(context)
    }

    /**
     * Keys are lowercased while values stay unchanged. JSONObject.put replaces an earlier value
     * under the same key, so Page=a and page=b end up as a single "page" entry holding whichever
     * was put last.
     */
    private fun Set<UserEvent.Parameter>.toJSONObject(): JSONObject {
        val json = JSONObject()

        for (parameter in this) {
            val parameterName = parameter.key.lowercase()
            json.put(parameterName, parameter.value)
        }
        return json
    }

}
