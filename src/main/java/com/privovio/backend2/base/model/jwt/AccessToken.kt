package com.privovio.backend2.base.model.jwt

/**
 * The access token (a JWT) sent as the bearer of service calls.
 *
 * @param originContent the raw token; "" when logged out
 */
class AccessToken(val originContent: String) {
    /**
     * Expiry ("exp" claim) in epoch milliseconds, or null.
     */
    val expiredTime: Long? by lazy { decodeJwtPayload(originContent).longOrNull("exp")?.times(1000) }
}
