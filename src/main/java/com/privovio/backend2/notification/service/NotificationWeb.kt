package com.privovio.backend2.notification.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * The maker's notification service.
 */
interface NotificationWeb {
    val manager: GlobalBackend2Manager

    /**
     * PUT {domain}NotificationService/member/pushtoken: binds this device's push token to the
     * member (body: appId, platform code, token).
     */
    suspend fun updateMemberPushToken(
        token: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}NotificationService/member/pushtoken"
    ): Result<Unit>
}
