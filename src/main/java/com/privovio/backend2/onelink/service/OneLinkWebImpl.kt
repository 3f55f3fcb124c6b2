/*
 * Runs the redirect-info request on the IO dispatcher and turns the Retrofit Response into a
 * Result through checkResponseBody, so any thrown exception becomes a failure.
 */
package com.privovio.backend2.onelink.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class OneLinkWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: OneLinkService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OneLinkWeb {
    /**
     * Only url is used; redirectKey and domain matter solely through the interface defaults that
     * build url, so passing url explicitly overrides both.
     */
    override suspend fun getChannelRedirectLinkRedirectInfo(
        redirectKey: String,
        domain: String,
        url: String
    ): Result<RedirectInfoResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            service.getRedirectInfo(url).run {
                checkResponseBody(gson)
            }
        }
    }
}
