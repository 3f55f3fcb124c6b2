package com.privovio.member.domain.data.login

/**
 * Which stored token clearJwtToken forgets.
 */
enum class ClearJwtTokenType {
    AccessToken,
    IdentityToken,
    RefreshToken
}
