/*
 * Retrofit endpoints for the member nickname, the member image and the web access token. Each
 * takes the full URL and the Authorization value from its caller and returns the raw Response for
 * the caller to check.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.ChangeNicknameRequestBody
import com.privovio.backend2.common.service.api.ChangeNicknameResponseBody
import com.privovio.backend2.common.service.api.ChangeUserImageResponseBody
import com.privovio.backend2.common.service.api.GetAccessTokenResponseBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

internal interface CommonService {
    /**
     * The Retrofit's Gson converter writes the body, so ChangeNicknameRequestBody("x") goes out as
     * {"nickname":"x"}.
     */
    @POST
    suspend fun changeNickname(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ChangeNicknameRequestBody
    ): Response<ChangeNicknameResponseBody>

    /**
     * Two parts: isCropImageFile is named here, while the file part brings its own name.
     */
    @Multipart
    @POST
    suspend fun changeUserImage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Part("isCropImageFile") isCropImageFile: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<ChangeUserImageResponseBody>

    @GET
    suspend fun getAccessToken(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetAccessTokenResponseBody>
}
