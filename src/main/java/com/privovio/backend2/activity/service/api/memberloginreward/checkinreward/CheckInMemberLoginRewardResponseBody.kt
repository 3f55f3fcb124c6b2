/*
 * Gson fills this class from the check-in reply JSON. Every property is nullable, so a missing key
 * leaves null and callers must check each value. The JSON key receivePrizes maps onto
 * receivedPrizeList, so the property can be renamed only if the annotation string stays unchanged.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.checkinreward

import com.privovio.backend2.activity.service.api.memberloginreward.data.MemberLoginRewardPrize
import com.google.gson.annotations.SerializedName

/**
 * @param isSuccess 是否成功
 * @param isCheckInToday 當日是否已經簽到
 * @param checkInDays 會員該活動簽到幾次
 * @param receivedPrizeList 此次簽到獲得的獎品清單
 */
data class CheckInMemberLoginRewardResponseBody(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?,
    @SerializedName("isCheckInToday")
    val isCheckInToday: Boolean?,
    @SerializedName("checkInDays")
    val checkInDays: Int?,
    @SerializedName("receivePrizes")
    val receivedPrizeList: List<Prize>?
) {

    /**
     * Only type, itemId, itemValue and itemData override MemberLoginRewardPrize, so code working
     * through that interface sees just these four. Reading id, day, name, icon, description or
     * memberAuthLevel needs the concrete Prize.
     */
    data class Prize(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("activityId")
        val activityId: Int?,
        @SerializedName("day")
        val day: Int?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("type")
        override val type: Int?,
        @SerializedName("itemId")
        override val itemId: Int?,
        @SerializedName("itemValue")
        override val itemValue: Int?,
        @SerializedName("itemData")
        override val itemData: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("memberAuthLevel")
        val memberAuthLevel: Int?
    ): MemberLoginRewardPrize
}
