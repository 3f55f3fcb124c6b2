/*
 * Declares what the tracking code needs from the appier SDK wrapper: event logging, user id and
 * properties, push message handling and FCM id reporting.
 */
package com.privovio.englishwidget.tracking

import android.content.Context
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.englishwidget.tracking.model.UserProperty
import com.google.firebase.messaging.RemoteMessage

interface AppierAdapter {

    fun logEvent(event: UserEvent)

    fun setUserProperty(userProperty: UserProperty<*>)

    fun setUserId(userId: String?)

    fun handleRemoteMessage(remoteMessage: RemoteMessage): Boolean

    fun logFcmId(context: Context)

}
