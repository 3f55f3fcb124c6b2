package com.privovio.member.data.datasource

import com.privovio.backend2.notification.service.NotificationWeb

/**
 * Binds the push token to the logged-in account; a guest has its own account and token, so both
 * go to the same service.
 */
class NotificationDataSourceImpl(
    private val notificationWeb: NotificationWeb
) : NotificationDataSource {
    override suspend fun uploadMemberNotificationToken(token: String) {
        notificationWeb.updateMemberPushToken(token).getOrThrow()
    }

    override suspend fun uploadAnonymousNotificationToken(token: String) {
        notificationWeb.updateMemberPushToken(token).getOrThrow()
    }
}
