/*
 * Gson request body for requestBonus, sent with capitalised JSON keys.
 */
package com.privovio.backend2.activity.service.api.referral.requestbonus

import com.google.gson.annotations.SerializedName

/**
 * memberGuid is written under the key "Guid", not its Kotlin name.
 */
internal data class RequestBonusRequestBody(
    @SerializedName("AppId") val appId: Long,
    @SerializedName("Guid") val memberGuid: String,
    @SerializedName("ReferrerId") val referrerId: Long,
    @SerializedName("EventId") val eventId: Long
)
