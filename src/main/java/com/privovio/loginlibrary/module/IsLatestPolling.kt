package com.privovio.loginlibrary.module

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * JWT polling: after [delay] ms, every [intervalSecond] s checks whether the access token is still
 * the latest (not expired, not replaced, not refused by the identity service); if not,
 * [onNotLatest] runs (the caller refreshes the token). Runs until its coroutine is cancelled.
 */
class IsLatestPolling(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val identityProviderWeb: IdentityProviderWeb,
    private val intervalSecond: Int,
    private val delay: Long,
    private val onNotLatest: () -> Unit
) {
    suspend fun start() {
        delay(delay)
        while (currentCoroutineContext().isActive) {
            if (globalBackend2Manager.refreshToken.isNotBlank() && !isLatest()) {
                onNotLatest()
            }
            delay(intervalSecond * 1000L)
        }
    }

    private suspend fun isLatest(): Boolean {
        val expiredTime = globalBackend2Manager.accessToken.expiredTime
        if (expiredTime != null && expiredTime <= System.currentTimeMillis()) {
            return false
        }
        return identityProviderWeb.isAccessTokenLatest().getOrElse {
            // A refused access token is not the latest; other failures (network) change nothing.
            !(it is ServerException && it.errorCode == 401)
        }
    }
}
