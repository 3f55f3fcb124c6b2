/*
 * Implements the language update by sending the POST on the IO dispatcher and turning any thrown
 * exception into a failed Result. The access token is read from the shared manager on each call,
 * not stored at construction.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageRequestBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class LanguageWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: LanguageService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : LanguageWeb {
    override suspend fun updateLanguage(
        language: String,
        domain: String,
        url: String
    ): Result<UpdateLanguageResponseBody> =
        withContext(dispatcher.io()) {
            // Anything thrown by building the body, the network call or checkResponseBody becomes
            // Result.failure instead of reaching the caller.
            runCatching {
                val body = UpdateLanguageRequestBody(
                    language = language
                )
                // Token is fetched per call and converted into the Authorization header value.
                val authorization = manager.accessToken.createAuthorizationBearer()
                val response = service.updateLanguage(url, authorization, body)
                // Whatever checkResponseBody returns becomes the success value; gson is handed to
                // it for its own use.
                response.checkResponseBody(gson)
            }
        }
}
