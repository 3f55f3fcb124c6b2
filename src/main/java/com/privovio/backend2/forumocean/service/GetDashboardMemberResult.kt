/*
 * Requests a member's profit-ranking data for a dashboard and returns it wrapped in a Result. It
 * builds a bearer header from manager's access token, calls service with the enum values of
 * bullOrBear and period, and unpacks the reply through checkResponseBody using jsonParser.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitRankingResponse
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period

internal suspend fun ForumOceanWebImpl.getDashboardMemberResult(
    bullOrBear: BullOrBear,
    url: String,
    period: Period
): Result<GetMemberProfitRankingResponse> {
    return try {
        // None is refused before any request is made, and the catch below turns this into
        // Result.failure rather than letting it escape.
        if(bullOrBear == BullOrBear.None){
            throw IllegalArgumentException("bullOrBear must be Bull or Bear.")
        }
        val response =
            service.getDashboardMember(

                url= url,
                bearerToken = manager.accessToken.createAuthorizationBearer(),
                bullOrBear=bullOrBear.value,
                period=period.value
            )
        val data = response.checkResponseBody(
            jsonParser = jsonParser
        )
        Result.success(data)
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
