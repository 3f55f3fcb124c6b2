/*
 * Kotlin-side API of the activity service. Each method's url defaults to the current
 * manager.serviceDomain plus a fixed path, and the result is wrapped in Result instead of an HTTP
 * response. Defaults are evaluated on every call, so a change to globalDomainUrl applies to the
 * next request. For example, globalDomainUrl "api" gives serviceDomain "api/" and the url
 * "api/ActivityService/Referral/Count".
 */
package com.privovio.backend2.activity.service

import com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount.GetDayCountResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.checkinreward.CheckInMemberLoginRewardResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getactivityinfo.GetMemberLoginRewardActivityInfoResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getcheckinstatus.GetMemberLoginRewardCheckInStatusResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizedetail.GetMemberLoginRewardPrizeDetailResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelist.GetMemberLoginRewardPrizeListResponseBody
import com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory.GetMemberLoginRewardPrizeListHistoryResponseBody
import com.privovio.backend2.activity.service.api.referral.getreferralcount.GetReferralCountResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * The maker's activity service (app statistics, referral, login rewards).
 */
internal interface ActivityWeb {
    /**
     * Source of every domain default below; implementations must supply it.
     */
    val manager: GlobalBackend2Manager

    /**
     * A caller-given domain must end with "/", since the path is appended without one. Passing url
     * directly ignores domain entirely.
     */
    suspend fun getDayCount(
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/ActiveAppStatistics/DayCount"
    ): Result<GetDayCountResponseBody>

    /**
     * RequestBonusRequestBody also carries AppId and Guid, which are not parameters here.
     */
    suspend fun requestBonus(
        referrerId: Long,
        eventId: Long,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/Referral/Bonus"
    ): Result<Unit>

    suspend fun getReferralCount(
        eventId: Long,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/Referral/Count"
    ): Result<GetReferralCountResponseBody>

    /**
     * startDay may be null, and then no startDay query is sent.
     */
    suspend fun getMemberLoginRewardActivityInfo(
        activityId: Int,
        startDay: Int?,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/ActivityInfo"
    ): Result<GetMemberLoginRewardActivityInfoResponseBody>

    /**
     * activityId reaches the server only through the default url path, so a custom url must
     * contain it already.
     */
    suspend fun getMemberLoginRewardPrizeList(
        activityId: Int,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/$activityId/PrizeList"
    ): Result<GetMemberLoginRewardPrizeListResponseBody>

    /**
     * activityId is not part of this url; the call posts it to the server in a body.
     */
    suspend fun getMemberLoginRewardCheckInStatus(
        activityId: Int,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/CheckInStatus"
    ): Result<GetMemberLoginRewardCheckInStatusResponseBody>

    /**
     * Same url shape as the status query; only the endpoint name differs.
     */
    suspend fun checkInMemberLoginReward(
        activityId: Int,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/CheckIn"
    ): Result<CheckInMemberLoginRewardResponseBody>

    /**
     * fetchCount and recordSn are not in the url, so they can only reach the server through the
     * posted body.
     */
    suspend fun getMemberLoginRewardPrizeListHistory(
        fetchCount: Int,
        recordSn: Int,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/PrizeListHistory"
    ): Result<GetMemberLoginRewardPrizeListHistoryResponseBody>

    /**
     * prizeId is used only to build the default url; with a custom url it has no effect.
     */
    suspend fun getMemberLoginRewardPrizeDetail(
        prizeId: Int,
        domain: String = manager.serviceDomain,
        url: String = "${domain}ActivityService/MemberLoginReward/Prize/$prizeId"
    ): Result<GetMemberLoginRewardPrizeDetailResponseBody>
}
