package com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo

import com.google.gson.annotations.SerializedName

/**
 * 查詢登入領獎活動資訊 response body
 */
data class GetMemberLoginRewardActivityInfoResponseBody(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("startTime")
    val startTime: Long?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("totalDays")
    val totalDays: Int?
)
