/*
 * Turns incoming push messages into posted notifications. A message the Appier adapter handles is
 * dropped. Otherwise the payload is resolved on an IO coroutine, and a notification is built whose
 * tap target and channel depend on the payload's target type. Target type 32 also sends a
 * REFRESH_LIFE broadcast. A new token is reported to both push SDKs.
 */
package com.privovio.englishwidget.service

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.model.notification.CustomNotification
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.tracking.AppierAdapter
import com.privovio.englishwidget.ui.launch.LaunchActivity
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.google.firebase.messaging.RemoteMessage
import com.quantumgraph.sdk.QG
import com.socks.library.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FcmMessagingService : CMoneyBaseMessagingService() {

    companion object {
        private const val TAG = "FcmMessagingService"
    }

    /**
     * Koin resolves both fields lazily, on first use. The helper supplies the payload lookup, the
     * notification builder and the channel ids.
     */
    private val notificationHelper: NotificationHelper by inject()
    private val appier: AppierAdapter by inject()

    override fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage) {
        // A true result means the Appier adapter consumed the message, so no notification is
        // posted here.
        if (appier.handleRemoteMessage(remoteMessage)) {
            return
        }
        KLog.i(TAG, "dealWithCommonNotification:${remoteMessage.data}")
        handleNow(CustomNotification(remoteMessage))
    }

    private fun handleNow(data: CustomNotification) {
        // Each message gets a new scope that is not tied to the service lifecycle, so the payload
        // lookup runs off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val pushInfo = notificationHelper.getPayloadFromForeground(data)
            val title: String = pushInfo.title
            val message: String = pushInfo.message
            // The notification id and request code come from hashing the current time's decimal
            // string. Two messages in the same millisecond share an id, so the later one replaces
            // the earlier.
            val pushID: Int = System.currentTimeMillis().toString().hashCode()
            createNotification(title, message, pushID, pushInfo)
        }
    }

    private fun createNotification(title: String, messages: String, sn: Int, payload: Payload) {
        // The broadcast goes out before the permission check, so listeners refresh even when no
        // notification is shown.
        if (payload.targetType == 32) {
            sendRefreshLifeBroadcast()
        }
        // Target type 32 gets an intent that depends on app state. Every other type opens
        // LaunchActivity with the payload.
        val pendingIntent: PendingIntent = if(payload.targetType == 32) {
            getUnJumpPendingIntent(payload, sn)
        } else {
            val intent = LaunchActivity.createIntent(this, payload).apply {
                setFlags(32768)
                addFlags(268435456)
            }
            // Using sn as the request code keeps each notification's PendingIntent distinct.
            PendingIntent.getActivity(this, sn, intent, 201326592)
        }

        val notification = notificationHelper.getStyle0(
            title = title,
            body = messages,
            imageUrl = payload.imageUrl,
            channelId = getChannelId(payload.targetType)
        )
            .setContentIntent(pendingIntent)
            .build()

        val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(this)
        // On API 33 and later, nothing is posted without the notification permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        notificationManager.notify(sn, notification)
    }

    private fun getChannelId(targetType:Int):String {
        return when(targetType) {
            // Types 31 and 32 share the life channel. All other types use the default channel.
            31, 32 -> notificationHelper.lifeChannelId
            else -> notificationHelper.defaultChannelId
        }
    }

    private fun getUnJumpPendingIntent(payload: Payload, sn: Int) : PendingIntent {
        // The process lifecycle is CREATED when no activity is started, so the launch path is
        // used. Otherwise the tap opens BaseEnglishActivity.
        val intent = if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED) {
            LaunchActivity.createIntent(this, payload)
        } else {
            Intent(this, BaseEnglishActivity::class.java)
        }.apply {
            setFlags(32768)
            addFlags(268435456)
        }
        return PendingIntent.getActivity(this, sn, intent, 201326592)
    }

    private fun sendRefreshLifeBroadcast() {
        val intent = Intent()
        intent.action = "REFRESH_LIFE"
        sendBroadcast(intent)
    }

    override fun dealNewToken(newToken: String) {
        // Report the new token to the push SDKs.
        QG.logFcmId(applicationContext)
        appier.logFcmId(this)
    }
}
