package com.privovio.loginlibrary.module

import android.content.Context
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 換取 JWT token with the stored refresh token; the identity service stores the new tokens.
 * Without [isForceReflash] no second refresh starts while one is running.
 * onFailure gets the HTTP status of a refusal (0 when none) and the message.
 */
class TokenRefreshing(
    private val context: Context,
    private val isForceReflash: Boolean,
    private val onSuccess: () -> Unit,
    private val onFailure: (errorCode: Int, message: String?) -> Unit
) {
    fun fire() {
        if (!isForceReflash && !isRefreshing.compareAndSet(false, true)) return
        if (isForceReflash) isRefreshing.set(true)
        scope.launch {
            val result = runCatching {
                KoinJavaComponent.getKoin().get<IdentityProviderWeb>().refreshToken().getOrThrow()
            }
            isRefreshing.set(false)
            result.onSuccess { onSuccess() }
                .onFailure { onFailure((it as? ServerException)?.errorCode ?: 0, it.message) }
        }
    }

    private companion object {
        val isRefreshing = AtomicBoolean(false)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
