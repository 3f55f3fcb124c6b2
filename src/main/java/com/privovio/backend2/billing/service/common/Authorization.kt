package com.privovio.backend2.billing.service.common

import com.google.gson.annotations.SerializedName

/**
 * Authorization state of the member for an app (LoginCheck reply).
 */
data class Authorization(
    @SerializedName("isAuthorized")
    val isAuthorized: Boolean?,
    @SerializedName("expiredTime")
    val expiredTime: Long?,
    @SerializedName("serverTime")
    val serverTime: Long?
)
