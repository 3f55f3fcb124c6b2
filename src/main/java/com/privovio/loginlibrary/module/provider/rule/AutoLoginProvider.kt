/*
 * Wraps the refresh-token call of the injected IdentityProviderWeb.
 */
package com.privovio.loginlibrary.module.provider.rule

import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 自動登入: new tokens for the stored refresh token
 */
class AutoLoginProvider : KoinComponent {
    private val identityProviderWeb: IdentityProviderWeb by inject()

    /**
     * map { } drops the response body and keeps only success or the failure.
     */
    suspend fun autoLogin(): Result<Unit> = identityProviderWeb.refreshToken().map { }
}
