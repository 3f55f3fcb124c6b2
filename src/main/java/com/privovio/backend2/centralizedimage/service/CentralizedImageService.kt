/*
 * Retrofit endpoint for image upload; the caller supplies the full URL, the Authorization value
 * and the prepared file part.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

internal interface CentralizedImageService {
    @Multipart
    @POST
    suspend fun upload(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Part file: MultipartBody.Part
    ): Response<UploadResponseBody>
}
