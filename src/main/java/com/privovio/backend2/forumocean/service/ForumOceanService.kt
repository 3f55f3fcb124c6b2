/*
 * Retrofit GET endpoints for forum profit rankings: the member's own ranking, a list of ranked
 * members, the member's profit and the profit per stock. Each takes the full URL and a bearer
 * value from its caller and returns the raw Response. A non-2xx status therefore arrives as a
 * Response, not as an exception.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitRankingResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.ProfitRanking
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.StockProfit
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ForumOceanService {
    /**
     * Query values are appended to the URL, so bullOrBear=1 and period=2 give
     * ?bullOrBear=1&period=2; BullOrBear.Bull and Period.Month carry those values.
     */
    @GET
    suspend fun getDashboardMember(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Query("bullOrBear") bullOrBear: Int,
        @Query("period") period: Int
    ): Response<GetMemberProfitRankingResponse>

    @GET
    suspend fun getDashboardMembers(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Query("bullOrBear") bullOrBear: Int,
        @Query("period") period: Int,
        @Query("fetch") fetch: Int
    ): Response<List<ProfitRanking>>

    @GET
    suspend fun getProfitMember(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Query("bullOrBear") bullOrBear: Int
    ): Response<GetMemberProfitResponse>

    @GET
    suspend fun getProfitStockMember(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Query("bullOrBear") bullOrBear: Int
    ): Response<List<StockProfit>>
}
