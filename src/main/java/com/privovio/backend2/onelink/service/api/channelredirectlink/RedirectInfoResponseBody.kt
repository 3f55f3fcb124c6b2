/*
 * Gson model of the redirect-info reply; both fields are nullable, so absent JSON keys yield null.
 */
package com.privovio.backend2.onelink.service.api.channelredirectlink

import com.privovio.backend2.onelink.service.api.shared.RedirectInfo
import com.google.gson.annotations.SerializedName

data class RedirectInfoResponseBody(
    @SerializedName("appId")
    val appId: Int?,
    @SerializedName("redirectInfo")
    val redirectInfo: RedirectInfo?
)
