package com.privovio.member.domain.data.login

/**
 * Outcome of a completed login: the tokens now stored, and whether the account is a guest.
 */
data class LoginResult(
    val accessToken: String,
    val identityToken: String,
    val refreshToken: String,
    val isAnonymous: Boolean
)
