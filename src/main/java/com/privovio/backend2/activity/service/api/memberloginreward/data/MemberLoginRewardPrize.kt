package com.privovio.backend2.activity.service.api.memberloginreward.data

/**
 * The item a login-reward prize grants.
 */
interface MemberLoginRewardPrize {
    val type: Int?
    val itemId: Int?
    val itemValue: Int?
    val itemData: String?
}
