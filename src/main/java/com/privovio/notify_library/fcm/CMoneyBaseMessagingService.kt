package com.privovio.notify_library.fcm

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.notify_library.worker.AddMemberTokenWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Base FCM service: parses each message's data into a [CommonNotification] for the subclass, and
 * on a new token binds it to the member (AddMemberTokenWorker) before telling the subclass.
 */
abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    abstract fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage)

    abstract fun dealNewToken(newToken: String)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        dealWithCommonNotification(CommonNotification.from(remoteMessage.data), remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        WorkManager.getInstance(applicationContext)
            .enqueue(OneTimeWorkRequestBuilder<AddMemberTokenWorker>().build())
        dealNewToken(token)
    }
}
