/*
 * Checks how FcmMessagingService turns a push message into a notification. With POST_NOTIFICATIONS
 * granted, the posted notification opens LaunchActivity and carries the push fields as a Payload
 * extra. With the permission denied, nothing is posted. Messages are built by push() from a Bundle
 * of string fields and are handed to onMessageReceived of a service created through Robolectric.
 */
package com.privovio.englishwidget.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.ui.launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmMessagingServiceTest {

    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Every field goes in as a string, including targetType, which the payload later exposes as
     * the Int 7.
     */
    private fun push(targetType: Int) = RemoteMessage(Bundle().apply {
        putString("sn", "42")
        putString("title", "Battle time")
        putString("msg", "Your rival is waiting")
        putString("targetType", targetType.toString())
    })

    @Test
    fun pushBecomesANotificationThatOpensLaunchActivityWithThePayload() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(push(7))

        // The notification is posted asynchronously, so the test polls before it takes the single
        // notification.
        assertTrue(settleUntil { notifications.allNotifications.isNotEmpty() })
        val posted = notifications.allNotifications.single()
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opens.component!!.className)
        // The payload travels under the push_notification_payload key, and its targetType and
        // title must match the message's fields.
        val payload = opens.getParcelableExtra<Payload>("push_notification_payload")!!
        assertEquals(7, payload.targetType)
        assertEquals("Battle time", payload.title)
    }

    @Test
    fun withoutNotificationPermissionNothingIsPosted() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(push(7))
        // The condition never holds, so settleUntil waits out its whole span, which gives any late
        // post time to appear before the empty check.
        settleUntil(2) { false }
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
