package com.privovio.backend2.base.model.jwt

/**
 * The identity token (a JWT) describing the member. Claims: "sub" member id, "guid" member guid,
 * "name" nickname, "exp" expiry in epoch seconds. Missing claims read as "" (or null).
 *
 * @param originContent the raw token; "" when logged out
 */
class IdentityToken(val originContent: String) {
    private val payload by lazy { decodeJwtPayload(originContent) }

    val memberId: String get() = payload.stringOrEmpty("sub")

    val memberGuid: String get() = payload.stringOrEmpty("guid")

    val memberNickname: String get() = payload.stringOrEmpty("name")

    /**
     * Expiry in epoch milliseconds, or null.
     */
    val expiredTime: Long? get() = payload.longOrNull("exp")?.times(1000)
}
