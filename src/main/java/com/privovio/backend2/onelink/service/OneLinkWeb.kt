package com.privovio.backend2.onelink.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody

interface OneLinkWeb {
    val manager: GlobalBackend2Manager

    // ---------------------------------------------------------------------------------------------
    // ChannelRedirectLink (身份識別)
    // ---------------------------------------------------------------------------------------------

    /**
     * 取得 OneLink 身份導流連結中的資訊。
     *
     * @param redirectKey 身份導流網址的資料。
     * @param domain OneLink service 的 domain 位置。
     * @param url OneLink service 最後的 url。
     */
    suspend fun getChannelRedirectLinkRedirectInfo(
        redirectKey: String,
        domain: String = manager.oneLinkSettingAdapter.domain,
        url: String = "${domain}OnelinkService/channelredirectlink/$redirectKey/redirectinfo"
    ): Result<RedirectInfoResponseBody>
}
