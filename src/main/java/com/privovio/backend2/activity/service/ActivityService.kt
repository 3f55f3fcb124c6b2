/*
 * Retrofit declarations of the activity service's HTTP calls. Each method takes the complete
 * request URL, which replaces Retrofit's base URL, and returns the raw Response, so a non-2xx
 * status does not throw and the caller must check it with checkResponseBody or handleNoContent.
 * Every call except the prize list also sends an Authorization header, in the "Bearer <token>"
 * form that createAuthorizationBearer builds.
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Internal, so only this module can call it. The default url arguments of ActivityWeb point at
 * these same endpoints.
 */
internal interface ActivityService {
    /**
     * The Gson converter serialises the body to JSON, and the day count comes back as the response
     * body.
     */
    @POST
    suspend fun getDayCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetDayCountRequestBody
    ): Response<GetDayCountResponseBody>

    /**
     * Response<Unit> reads no body, so success can only be judged by the status, which is how
     * handleNoContent treats it.
     */
    @POST
    suspend fun requestBonus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: RequestBonusRequestBody
    ): Response<Unit>

    /**
     * POST rather than GET because the event to count travels in the JSON body.
     */
    @POST
    suspend fun getReferralCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetReferralCountRequestBody
    ): Response<GetReferralCountResponseBody>

    /**
     * Retrofit leaves out a null query value, so a null startDay sends only activityId.
     */
    @GET
    suspend fun getMemberLoginRewardActivityInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("activityId") activityId: Int,
        @Query("startDay") startDay: Int?
    ): Response<GetMemberLoginRewardActivityInfoResponseBody>

    /**
     * No Authorization header and no query, so which activity is requested must already be in the
     * url.
     */
    @GET
    suspend fun getMemberLoginRewardPrizeList(
        @Url url: String
    ): Response<GetMemberLoginRewardPrizeListResponseBody>

    /**
     * A POST even though it only reads a status; the request body says which activity to check.
     */
    @POST
    suspend fun getMemberLoginRewardCheckInStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetMemberLoginRewardCheckInStatusRequestBody
    ): Response<GetMemberLoginRewardCheckInStatusResponseBody>

    /**
     * Unlike the status query, this call records a check-in, so repeating it is not guaranteed to
     * give the same reply.
     */
    @POST
    suspend fun checkInMemberLoginReward(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CheckInMemberLoginRewardRequestBody
    ): Response<CheckInMemberLoginRewardResponseBody>

    /**
     * Paging values go in the body, not in the url.
     */
    @POST
    suspend fun getMemberLoginRewardPrizeListHistory(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetMemberLoginRewardPrizeListHistoryRequestBody
    ): Response<GetMemberLoginRewardPrizeListHistoryResponseBody>

    /**
     * GET with only the url and the token, so the prize is identified by the url path.
     */
    @GET
    suspend fun getMemberLoginRewardPrizeDetail(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetMemberLoginRewardPrizeDetailResponseBody>
}
