/*
 * Holds the desktop redirect link, read from JSON key redirectLink.
 */
package com.privovio.backend2.onelink.service.api.shared

import com.google.gson.annotations.SerializedName

data class PcInformation(
    @SerializedName("redirectLink")
    val redirectLink: String?
)
