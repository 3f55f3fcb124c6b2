/*
 * Implements the member calls of CommonWeb on top of the Retrofit CommonService. Each method
 * switches to dispatcher.io() and builds the Authorization value from the manager's access token
 * at call time. It then calls the service with the URL its caller resolved and hands the response
 * to checkResponseBody. All of this runs inside runCatching, so every failure comes back as a
 * failed Result.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.api.ChangeNicknameRequestBody
import com.privovio.backend2.common.service.api.ChangeNicknameResponseBody
import com.privovio.backend2.common.service.api.ChangeUserImageResponseBody
import com.privovio.backend2.common.service.api.GetAccessTokenResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class CommonWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CommonService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CommonWeb {

    override suspend fun changeNickname(
        name: String,
        domain: String,
        url: String
    ): Result<ChangeNicknameResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            // The name travels as a JSON body and is not checked here, so an empty name is sent as
            // it is.
            service.changeNickname(url, authorization, ChangeNicknameRequestBody(name))
                .checkResponseBody(gson)
        }
    }

    override suspend fun changeUserImage(
        isCropImageFile: Boolean,
        file: File,
        domain: String,
        url: String
    ): Result<ChangeUserImageResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            // The flag becomes the text "true" or "false" in a text/plain part.
            val isCropPart = isCropImageFile.toString().toRequestBody(TEXT_PLAIN.toMediaType())
            // The file is read only when the request is written, so a missing file fails inside
            // runCatching and not on this line.
            val filePart = MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody(IMAGE.toMediaType())
            )
            service.changeUserImage(url, authorization, isCropPart, filePart)
                .checkResponseBody(gson)
        }
    }

    override suspend fun getAccessToken(
        domain: String,
        url: String
    ): Result<GetAccessTokenResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            service.getAccessToken(url, authorization).checkResponseBody(gson)
        }
    }

    /**
     * Content types for the two multipart parts; the image is always labelled image/jpeg.
     */
    private companion object {
        const val TEXT_PLAIN = "text/plain"
        const val IMAGE = "image/jpeg"
    }
}
