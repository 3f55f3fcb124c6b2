package com.privovio.member.data.model.pkce

/**
 * Where the PKCE login goes, and the state and code verifier of the login in progress.
 */
interface PkceSetting {
    var state: String
    var codeVerifier: String
    var authorizationEndpoint: String
    var silentLoginEndpoint: String
    val redirectUri: String
}
