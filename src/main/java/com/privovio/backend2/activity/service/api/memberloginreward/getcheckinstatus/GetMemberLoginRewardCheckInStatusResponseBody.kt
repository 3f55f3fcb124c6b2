package com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus

import com.google.gson.annotations.SerializedName

/**
 * 查詢登入領獎資格 response body
 */
data class GetMemberLoginRewardCheckInStatusResponseBody(
    @SerializedName("isCheckInToday")
    val isCheckInToday: Boolean?,
    @SerializedName("checkInDays")
    val checkInDays: Int?
)
