/*
 * Retrofit interface for the push-token PUT: the caller supplies the full URL and the
 * authorization header, and success carries no body, hence Response<Unit>.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.notification.service.api.UpdateMemberPushTokenRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface NotificationService {
    @PUT
    suspend fun updateMemberPushToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateMemberPushTokenRequestBody
    ): Response<Unit>
}
