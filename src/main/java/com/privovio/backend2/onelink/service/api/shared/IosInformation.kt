/*
 * Carries iOS app store details that Gson fills from same-named JSON keys.
 */
package com.privovio.backend2.onelink.service.api.shared

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave fields null.
 */
data class IosInformation(
    @SerializedName("appStoreId")
    val appStoreId: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("title")
    val title: String?
)
