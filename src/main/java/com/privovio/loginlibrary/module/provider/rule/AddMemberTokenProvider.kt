/*
 * Sends the push token through the injected NotificationWeb.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.backend2.notification.service.NotificationWeb
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * After login, binds this device's push token to the member
 */
class AddMemberTokenProvider : KoinComponent {
    private val notificationWeb: NotificationWeb by inject()

    suspend fun addMemberToken(token: String): Result<Unit> {
        // A blank token counts as success and makes no network call, so a device without a token
        // does not fail this step.
        if (token.isBlank()) return Result.success(Unit)
        return notificationWeb.updateMemberPushToken(token)
    }
}
