package com.privovio.backend2.activity.service.api.referral.getreferralcount

/**
 * Output referral count.
 *
 * @param referralCount Referral count.
 */
internal data class GetReferralCountResponseBody(
    val referralCount: Int?
)
