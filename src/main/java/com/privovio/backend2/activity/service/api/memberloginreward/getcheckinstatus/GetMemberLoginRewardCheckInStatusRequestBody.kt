package com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus

import com.google.gson.annotations.SerializedName

/**
 * 查詢登入領獎資格 request body
 */
data class GetMemberLoginRewardCheckInStatusRequestBody(
    @SerializedName("activityId")
    val activityId: Int
)
