/*
 * Gets the stock-level profit list for a member on the bull or bear side, wrapped in a Result.
 * After refusing None, it calls service with a bearer header from manager's access token and the
 * side's value, then returns the body checked with jsonParser.
 */
package com.privovio.backend2.forumocean.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.backend2.forumocean.service.api.variable.response.profitresponse.StockProfit

internal suspend fun ForumOceanWebImpl.getProfitStockMemberResult(
    bullOrBear: BullOrBear,
    url: String
): Result<List<StockProfit>> {
    return try {
        if(bullOrBear == BullOrBear.None){
            throw IllegalArgumentException("bullOrBear must be Bull or Bear.")
        }
        val response =
            service.getProfitStockMember(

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
        // Failures from the guard, the request or the body check are all returned here instead of
        // thrown.
        Result.failure(error)
    }
}
