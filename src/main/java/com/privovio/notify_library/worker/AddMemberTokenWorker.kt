/*
 * Sends the device's FCM token to the backend through NotificationWeb as WorkManager background
 * work. It fetches the token and fails at once when none is available. Otherwise the upload result
 * decides the outcome: success ends the work, and a failed upload asks WorkManager to retry, up to
 * the attempt limit checked below.
 */
package com.privovio.notify_library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.privovio.backend2.notification.service.NotificationWeb
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 主要是要綁定 FCM token 給後台
 */
class AddMemberTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val notificationWeb: NotificationWeb by inject()

    override suspend fun doWork(): Result {
        // Any exception while fetching the token becomes null, so a fetch error ends the work the
        // same way an empty token does.
        val fcmToken = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
        if (fcmToken.isNullOrEmpty()) {
            //沒有 FCM token
            return Result.failure()
        }

        // 只重試一次，之後放棄
        if (this.runAttemptCount > 1) {
            // runAttemptCount is 0 on the first run, so the upload runs on attempts 0 and 1. A
            // third scheduled run returns failure without calling the backend.
            return Result.failure()
        }

        return notificationWeb.updateMemberPushToken(fcmToken).isSuccess.let {
            if (it) {
                Result.success()
            } else {
                Result.retry()
            }
        }
    }
}
