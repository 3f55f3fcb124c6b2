/*
 * Fetches an access token through CommonWeb, keeping failures and turning a missing token into an
 * empty string.
 */
package com.privovio.englishwidget.usecase

import com.privovio.backend2.common.service.CommonWeb

class GetAuthTokenUseCase(private val commonWeb: CommonWeb) {
    suspend fun getAccessToken(): Result<String> {
        return commonWeb.getAccessToken().map {
            it.accessToken?: ""
        }
    }
}
