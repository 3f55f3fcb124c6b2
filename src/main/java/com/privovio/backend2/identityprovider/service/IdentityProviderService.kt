/*
 * Retrofit endpoints of the identity provider: a form-encoded token call, a token freshness check,
 * and JSON posts for sign-up and password reset. Only getToken returns a Call, which its caller
 * enqueues itself. The others are suspend functions that return the raw Response.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.account.AccountRequestBody
import com.privovio.backend2.identityprovider.service.api.account.RegistrationCodeResponseBody
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.backend2.identityprovider.service.api.islatest.IsLatestResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface IdentityProviderService {
    /**
     * The token endpoint; the grant is chosen by the form fields.
     */
    @FormUrlEncoded
    @POST
    fun getToken(
        @Url url: String,
        @FieldMap fields: Map<String, String>
    ): Call<GetTokenResponseBodyWithError>

    /**
     * Sends the Authorization value built by the caller; the reply is read as an
     * IsLatestResponseBody.
     */
    @GET
    suspend fun isLatest(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<IsLatestResponseBody>

    /**
     * The sign-up and password-reset calls that answer nothing.
     */
    @POST
    suspend fun postAccount(
        @Url url: String,
        @Body body: AccountRequestBody
    ): Response<Unit>

    /**
     * Uses the same URL style and body type as postAccount, but the reply is read as a
     * RegistrationCodeResponseBody.
     */
    @POST
    suspend fun getRegistrationCode(
        @Url url: String,
        @Body body: AccountRequestBody
    ): Response<RegistrationCodeResponseBody>
}
