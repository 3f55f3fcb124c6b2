package com.privovio.backend2.authorization.service.api.getexpiredtime

import com.google.gson.annotations.SerializedName

/**
 * Authorization expiry reply, both in epoch milliseconds; null when unknown.
 */
data class ExpiredTime(
    @SerializedName("expiredTime")
    val expiredTime: Long?,
    @SerializedName("serverTime")
    val serverTime: Long?
)
