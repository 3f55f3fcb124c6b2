/*
 * Gets a member's profit data for the chosen bull or bear side as a Result. It refuses None, sends
 * the side's value through service with a bearer header built from manager's access token, and
 * returns whatever checkResponseBody yields with jsonParser, while every throwable becomes
 * Result.failure.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.GetMemberProfitResponse

internal suspend fun ForumOceanWebImpl.getProfitMemberResult(
    bullOrBear: BullOrBear,
    url: String
): Result<GetMemberProfitResponse> {
    return try {
        // The guard runs first, so a None choice never reaches service.
        if(bullOrBear == BullOrBear.None){
            throw IllegalArgumentException("bullOrBear must be Bull or Bear.")
        }
        val response =
            service.getProfitMember(

                url= url,
                bearerToken = manager.accessToken.createAuthorizationBearer(),
                bullOrBear=bullOrBear.value
            )
        Result.success(
            response.checkResponseBody(
                jsonParser = jsonParser
            )
        )
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
