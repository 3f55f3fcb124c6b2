/*
 * Uploads one image file to the image service and returns the parsed reply as a Result. The call
 * moves to dispatcher.io(), builds the Authorization value from the manager's current access
 * token, wraps the file as a multipart part, and lets checkResponseBody turn the Retrofit response
 * into the body.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class CentralizedImageWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CentralizedImageService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CentralizedImageWeb {

    override suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        imageFile: File,
        domain: String,
        url: String
    ): Result<UploadResponseBody> = withContext(dispatcher.io()) {
        // Any exception from the token, the file or the response check becomes a failed Result
        // instead of propagating.
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            // The part is named "file" for the service, and its content type is always image/jpeg,
            // whatever the file really holds.
            val filePart = MultipartBody.Part.createFormData(
                "file",
                imageFile.name,
                imageFile.asRequestBody("image/jpeg".toMediaType())
            )
            service.upload(url, authorization, filePart).checkResponseBody(gson)
        }
    }
}
