package com.privovio.englishwidget.model.notification

import com.google.firebase.messaging.RemoteMessage

/**
 * The fields of a received FCM message, read from its data map with the same keys as a
 * system-tray notification's extras (see [NotificationHelper.getPayloadFromBackground]).
 */
class CustomNotification(remoteMessage: RemoteMessage) {
    private val data: Map<String, String> = remoteMessage.data

    val sn: Long? = data["sn"]?.toLongOrNull()
    val title: String = data["title"] ?: ""
    val message: String = data["msg"] ?: ""
    val commonTargetType: Int = data["commonTargetType"]?.toIntOrNull() ?: 0
    val commonParameter: String = data["commonParameter"] ?: ""
    val targetType: Int = data["targetType"]?.toIntOrNull() ?: 0
    val customData: String = data["parameter"] ?: ""
    val analyticsId: Long? = data["analyticsId"]?.toLongOrNull()
}
