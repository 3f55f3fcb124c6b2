/*
 * Fetches a list of dashboard profit rankings as a Result, following the same path as the
 * single-member variant: reject None, call service with a bearer header from manager's access
 * token, then unpack the body with checkResponseBody.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.Period
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.ProfitRanking

internal suspend fun ForumOceanWebImpl.getDashboardMembersResult(
    bullOrBear: BullOrBear,
    url: String,
    period: Period,
    fetch: Int
): Result<List<ProfitRanking>> {
    return try {
        if(bullOrBear == BullOrBear.None){
            throw IllegalArgumentException("bullOrBear must be Bull or Bear.")
        }

        val response =
            service.getDashboardMembers(

                url=url,
                bearerToken = manager.accessToken.createAuthorizationBearer(),
                bullOrBear=bullOrBear.value,
                period = period.value,
                fetch = fetch,
            )

        Result.success(
            response.checkResponseBody(
                jsonParser = jsonParser
            )
        )
    } catch (error: Throwable) {
        // Any throwable from the guard, the bearer header, the request or the body check lands
        // here, so callers get a failure instead of an exception.
        Result.failure(error)
    }
}
