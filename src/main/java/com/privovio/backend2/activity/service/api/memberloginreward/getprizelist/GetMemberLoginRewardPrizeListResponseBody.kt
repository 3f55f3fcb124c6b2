/*
 * Models the prize-list response that Gson maps from JSON. The body holds an optional prizeList,
 * which is null when the key is absent. Each PrizeInfo entry exposes type, itemId, itemValue and
 * itemData through MemberLoginRewardPrize, which the single-prize detail response also implements.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getprizelist

import com.privovio.backend2.activity.service.api.memberloginreward.data.MemberLoginRewardPrize
import com.google.gson.annotations.SerializedName

/**
 * 查詢登入領獎列表 response body
 */
data class GetMemberLoginRewardPrizeListResponseBody(
    @SerializedName("prizeList")
    val prizeList: List<PrizeInfo>?
) {
    /**
     * Every field is nullable, so an entry missing any key still deserializes with that property
     * left null.
     */
    data class PrizeInfo(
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
        override val itemData: String?
    ) : MemberLoginRewardPrize
}
