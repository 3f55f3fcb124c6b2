/*
 * Declares a Retrofit GET that fetches OneLink redirect info from an address passed whole through
 * @Url, returning the raw Response so callers can inspect status and body themselves.
 */
package com.privovio.backend2.onelink.service

import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface OneLinkService {

    // ---------------------------------------------------------------------------------------------
    // ChannelRedirectLink (身份識別)
    // ---------------------------------------------------------------------------------------------

    /**
     * 取得 OneLink 身份導流連結中的資訊。
     */
    @GET
    suspend fun getRedirectInfo(@Url url: String): Response<RedirectInfoResponseBody>
}
