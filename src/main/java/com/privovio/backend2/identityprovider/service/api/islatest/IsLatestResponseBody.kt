package com.privovio.backend2.identityprovider.service.api.islatest

import com.google.gson.annotations.SerializedName

/**
 * Whether the access token sent is still the member's latest one.
 */
internal data class IsLatestResponseBody(
    @SerializedName("isLatest")
    val isLatest: Boolean?
)
