package com.privovio.englishwidget.repository.accessToken

import com.privovio.backend2.base.model.jwt.AccessToken

/**
 * The member's backend2 access token and whether it is still the latest one issued.
 */
interface CMoneyTokenRepository {

    fun getAccessToken(): AccessToken

    /**
     * Failures are returned in the Result, not thrown.
     */
    suspend fun isAccessTokenLatest(): Result<Boolean>
}
