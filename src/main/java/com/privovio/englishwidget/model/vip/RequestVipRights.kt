/*
 * Carries whether a VIP rights request was accepted and when it expires.
 */
package com.privovio.englishwidget.model.vip

data class RequestVipRights(
    val isAccepted: Boolean,
    val expirationAt: Long
)
