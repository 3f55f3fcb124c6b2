/*
 * Top-level redirect payload that Gson maps from JSON, splitting mobile and pc targets.
 */
package com.privovio.backend2.onelink.service.api.shared

import com.google.gson.annotations.SerializedName

/**
 * Either part is null when its JSON key is absent.
 */
data class RedirectInfo(
    @SerializedName("mobile")
    val mobileInformation: MobileInformation?,
    @SerializedName("pc")
    val pcInformation: PcInformation?
)
