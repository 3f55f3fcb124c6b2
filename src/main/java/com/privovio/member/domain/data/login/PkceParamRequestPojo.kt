package com.privovio.member.domain.data.login

/**
 * Parameters of the authorize request, usually taken from [PkceParamResponsePojo].
 */
data class PkceParamRequestPojo(
    val state: String,
    val codeChallenge: String,
    val codeChallengeMethod: String
)
