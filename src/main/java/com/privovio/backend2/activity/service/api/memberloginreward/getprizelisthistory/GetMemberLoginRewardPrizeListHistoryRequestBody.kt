package com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory

import com.google.gson.annotations.SerializedName

/**
 * Input data for get member login reward prize list history.
 *
 * @param fetchCount Max element count of the prize list.
 * @param recordSn Start index of fetch record.
 */
internal data class GetMemberLoginRewardPrizeListHistoryRequestBody(
    @SerializedName("FetchCount") val fetchCount: Int,
    @SerializedName("RecordSn") val recordSn: Int
)
