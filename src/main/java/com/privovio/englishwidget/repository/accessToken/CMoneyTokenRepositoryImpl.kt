/*
 * Implements the token repository by delegation. The current token is read from the global
 * backend2 manager on each call, and the freshness check is passed straight to the identity
 * provider web service, whose Result is returned as is.
 */
package com.privovio.englishwidget.repository.accessToken

import com.privovio.backend2.base.model.jwt.AccessToken
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb

class CMoneyTokenRepositoryImpl(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val identityProviderWeb: IdentityProviderWeb
) : CMoneyTokenRepository {

    override fun getAccessToken(): AccessToken = globalBackend2Manager.accessToken

    override suspend fun isAccessTokenLatest(): Result<Boolean> = identityProviderWeb.isAccessTokenLatest()
}
