package com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory

import com.privovio.backend2.activity.service.api.memberloginreward.data.MemberLoginRewardPrize
import com.google.gson.annotations.SerializedName

/**
 * History prize list.
 */
internal data class GetMemberLoginRewardPrizeListHistoryResponseBody(
    @SerializedName("history") val historyPrizeList: List<HistoryPrize>?
) {
    /**
     * History prize.
     */
    data class HistoryPrize(
        @SerializedName("sn") val recordSn: Int?,
        @SerializedName("prizeId") val prizeId: Int?,
        @SerializedName("createTime") val createTime: Long?,

        /**
         * Prize name.
         */
        @SerializedName("name") val name: String?,

        /**
         * Prize icon url.
         */
        @SerializedName("icon") val icon: String?,

        @SerializedName("type") override val type: Int?,
        @SerializedName("itemId") override val itemId: Int?,
        @SerializedName("itemValue") override val itemValue: Int?,
        @SerializedName("itemData") override val itemData: String?,

        /**
         * Prize description.
         */
        @SerializedName("description") val description: String?,

        /**
         * Receive this prize require auth level.
         */
        @SerializedName("memberAuthLevel") val memberAuthLevel: Int?
    ) : MemberLoginRewardPrize
}
