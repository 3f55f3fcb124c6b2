/*
 * Carries out the push-token update. It builds the authorization header and the body from the
 * shared manager, sends them through the Retrofit service on the injected IO dispatcher, and wraps
 * any thrown exception in a failed Result.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification.service.api.UpdateMemberPushTokenRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class NotificationWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: NotificationService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : NotificationWeb {

    override suspend fun updateMemberPushToken(
        token: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // The access token is read from the manager on every call and is not cached here.
            val authorization = manager.accessToken.createAuthorizationBearer()
            val body = UpdateMemberPushTokenRequestBody(
                appId = manager.appId,
                platform = manager.platform.code,
                token = token
            )
            // domain only feeds the interface default that builds url, so the request goes to url
            // exactly as given.
            service.updateMemberPushToken(url, authorization, body).handleNoContent(gson)
        }
    }
}
