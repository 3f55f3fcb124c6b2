/*
 * Gson writes this body as one JSON object whose only key is activityId.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.checkinreward

import com.google.gson.annotations.SerializedName

internal data class CheckInMemberLoginRewardRequestBody(
    @SerializedName("activityId")
    val activityId: Int
)
