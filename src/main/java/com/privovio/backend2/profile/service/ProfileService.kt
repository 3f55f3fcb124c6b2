/*
 * Retrofit interface for the profile endpoints. Every method takes the full URL through @Url and
 * the authorization header from the caller, so one interface serves any domain.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.cellphone.CellphoneRequestBody
import com.privovio.backend2.profile.service.api.getselfmemberprofile.SelfMemberProfile
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ProfileService {
    @PATCH
    suspend fun mutateMemberProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: MutationData
    ): Response<Unit>

    /**
     * The comma-separated field list built by SelfMemberProfileQuery is sent as the fields query
     * parameter.
     */
    @GET
    suspend fun getSelfMemberProfile(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("fields") fields: String
    ): Response<SelfMemberProfile>

    /**
     * One POST shape serves all four cellphone operations; only the URL and which body fields are
     * set differ.
     */
    @POST
    suspend fun postCellphone(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CellphoneRequestBody
    ): Response<Unit>
}
