package com.privovio.member.domain.data.login

/**
 * A prepared PKCE login: the state to check on return and the S256 challenge of the stored
 * code verifier.
 */
data class PkceParamResponsePojo(
    val state: String,
    val codeChallenge: String,
    val codeChallengeMethod: String
)
