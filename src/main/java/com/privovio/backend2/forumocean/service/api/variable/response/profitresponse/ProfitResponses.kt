package com.privovio.backend2.forumocean.service.api.variable.response.profitresponse

import com.google.gson.annotations.SerializedName

/**
 * One member's profit ranking.
 */
data class ProfitRanking(
    @SerializedName("creatorId") val creatorId: Long?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("profitRate") val profitRate: Double?
)

/**
 * The member's own ranking for a period.
 */
data class GetMemberProfitRankingResponse(
    @SerializedName("rank") val rank: Int?,
    @SerializedName("profitRate") val profitRate: Double?
)

/**
 * The member's profit.
 */
data class GetMemberProfitResponse(
    @SerializedName("profitRate") val profitRate: Double?,
    @SerializedName("winRate") val winRate: Double?
)

/**
 * The member's profit on one stock.
 */
data class StockProfit(
    @SerializedName("commodityKey") val commodityKey: String?,
    @SerializedName("profitRate") val profitRate: Double?
)
