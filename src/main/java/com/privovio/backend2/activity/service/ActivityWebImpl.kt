/*
 * Calls the activity backend for app day counts, referral bonuses and counts, and member login
 * reward information, prizes and check-ins, using credentials read from GlobalBackend2Manager on
 * each call. Every method follows the same path: switch to the IO dispatcher, build the header and
 * request body from the manager and the arguments, call the matching ActivityService endpoint at
 * the given url, then turn the Retrofit response into a value. That last step runs inside
 * runCatching, so failures come back as a failed Result instead of being thrown. The gson instance
 * is shared by all methods for reading error bodies, directly here or through the response
 * extensions.
 */
package com.privovio.backend2.activity.service

import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountRequestBody
import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo.GetMemberLoginRewardActivityInfoResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizedetail.GetMemberLoginRewardPrizeDetailResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelist.GetMemberLoginRewardPrizeListResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryRequestBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryResponseBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountRequestBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountResponseBody
import com.privovio.backend2.activity.service.api.referral.requestbonus.RequestBonusRequestBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The implementations of [ActivityWeb]
 */
internal class ActivityWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val activityService: ActivityService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ActivityWeb {

    /**
     * Unlike the other methods, this one reads its error response itself: a success must carry a
     * body, a 400 is parsed as CMoneyError and thrown as ServerException, and any other status
     * becomes HttpException; runCatching turns each of these into a failed Result.
     */
    override suspend fun getDayCount(
        domain: String,
        url: String
    ): Result<GetDayCountResponseBody> {
        // The dispatcher comes from the injected provider, so tests can pass their own provider in
        // place of DefaultDispatcherProvider.
        return withContext(dispatcherProvider.io()) {
            // runCatching catches every Throwable thrown in this block, including network errors
            // and the exceptions thrown below, so the caller always gets a Result.
            runCatching {
                // The access token is read at call time, so a token replaced on the manager
                // between calls is picked up by the next request.
                val authorization = manager.accessToken.createAuthorizationBearer()
                // appId is converted to Int for this body; if the conversion throws, runCatching
                // returns that error as a failure before any network call is made.
                val appId = manager.appId.toInt()
                val memberGuid = manager.identityToken.memberGuid
                val body = GetDayCountRequestBody(appId, memberGuid)
                val response = activityService.getDayCount(url, authorization, body)

                if (response.isSuccessful) {
                    response.requireBody()
                } else {
                    if (response.code() == 400) {
                        // The error body can be absent, giving null here, and Gson then yields a
                        // null error, which the fallbacks below handle.
                        val body = response.errorBody()?.string()
                        val error = gson.fromJson(body, CMoneyError::class.java)
                        // When the error body is empty or has no detail, the code falls back to -1 and
                        // the message to an empty string, so callers still receive a ServerException.
                        throw ServerException(
                            errorCode = error?.detail?.code ?: -1,
                            message = error?.detail?.message ?: ""
                        )
                    } else {
                        // HttpException keeps the response, so callers can still read the status
                        // code of non-400 failures.
                        throw HttpException(response)
                    }
                }
            }
        }
    }

    /**
     * The result carries no data: success means handleNoContent returned without throwing, and any
     * exception it throws becomes the failure.
     */
    override suspend fun requestBonus(
        referrerId: Long,
        eventId: Long,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                // appId goes into this body without the toInt conversion used by the other request
                // bodies in this class.
                val body = RequestBonusRequestBody(
                    appId = manager.appId,
                    memberGuid = manager.identityToken.memberGuid,
                    referrerId = referrerId,
                    eventId = eventId
                )
                val response = activityService.requestBonus(url, authorization, body)
                response.handleNoContent(gson)
            }
        }
    }

    /**
     * The member GUID goes into the body under the name guid, while the day count body receives it
     * positionally as memberGuid.
     */
    override suspend fun getReferralCount(
        eventId: Long,
        domain: String,
        url: String
    ): Result<GetReferralCountResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                val body = GetReferralCountRequestBody(
                    appId = manager.appId.toInt(),
                    guid = manager.identityToken.memberGuid,
                    eventId = eventId
                )
                val response = activityService.getReferralCount(url, authorization, body)
                // Status checks and error parsing are left to checkResponseBody with the shared
                // gson, instead of the inline 400 handling used by getDayCount.
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * startDay is nullable and is passed through to the service unchanged, whether or not it is
     * null.
     */
    override suspend fun getMemberLoginRewardActivityInfo(
        activityId: Int,
        startDay: Int?,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardActivityInfoResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                val response = activityService.getMemberLoginRewardActivityInfo(
                    url = url,
                    authorization = authorization,
                    activityId = activityId,
                    startDay = startDay
                )
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun getMemberLoginRewardPrizeList(
        activityId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeListResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // This is the only endpoint in the class that is called without an authorization
                // value; the request is made from the url alone, so the manager's token is never
                // read here.
                val response = activityService.getMemberLoginRewardPrizeList(
                    url = url
                )
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * The status request and the check-in request below are built the same way, with only
     * activityId in the body; they differ only in which service method is called.
     */
    override suspend fun getMemberLoginRewardCheckInStatus(
        activityId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardCheckInStatusResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                val body = GetMemberLoginRewardCheckInStatusRequestBody(
                    activityId = activityId
                )

                // The bearer value goes in as the authorization argument, and the body carries
                // only the activity id.
                val response = activityService.getMemberLoginRewardCheckInStatus(
                    url = url,
                    authorization = authorization,
                    body = body
                )

                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun checkInMemberLoginReward(
        activityId: Int,
        domain: String,
        url: String
    ): Result<CheckInMemberLoginRewardResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                val body = CheckInMemberLoginRewardRequestBody(
                    activityId = activityId
                )
                // Any failure from the check-in call reaches the caller as a failed Result, in the
                // same way as the status query above.
                val response = activityService.checkInMemberLoginReward(
                    url = url,
                    authorization = authorization,
                    body = body
                )
                response.checkResponseBody(gson)
            }
        }
    }

    /**
     * fetchCount and recordSn are passed into the request body unchanged; this method applies no
     * range or default to either value.
     */
    override suspend fun getMemberLoginRewardPrizeListHistory(
        fetchCount: Int,
        recordSn: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeListHistoryResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                val body = GetMemberLoginRewardPrizeListHistoryRequestBody(
                    fetchCount = fetchCount,
                    recordSn = recordSn
                )
                val response = activityService.getMemberLoginRewardPrizeListHistory(
                    url = url,
                    authorization = authorization,
                    body = body
                )

                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun getMemberLoginRewardPrizeDetail(
        prizeId: Int,
        domain: String,
        url: String
    ): Result<GetMemberLoginRewardPrizeDetailResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                // This request carries only the url and the authorization value, with no request
                // body.
                val response = activityService.getMemberLoginRewardPrizeDetail(
                    url = url,
                    authorization = authorization
                )

                // As in the other login reward methods, the parsed body or the error found by
                // checkResponseBody becomes the Result.
                response.checkResponseBody(gson)
            }
        }
    }
}
