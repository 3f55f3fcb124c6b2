package com.privovio.backend2.activity.service.api.referral.getreferralcount

import com.google.gson.annotations.SerializedName

/**
 * Input data for get referral count.
 */
internal data class GetReferralCountRequestBody(
    /**
     * Application id.
     */
    @SerializedName("AppId") val appId: Int,
    @SerializedName("Guid") val guid: String,
    @SerializedName("EventId") val eventId: Long,
)
