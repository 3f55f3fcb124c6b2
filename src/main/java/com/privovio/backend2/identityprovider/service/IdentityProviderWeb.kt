package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError

/**
 * The maker's identity provider. Every login and refresh posts a form to the token endpoint
 * {domain}identity/token with "client_id" and a "grant_type"; on success the received tokens are
 * stored in the manager. An "error" reply or a non-2xx status becomes a failed Result
 * (ServerException with the HTTP status and the error description).
 *
 * Sign-up and password reset post JSON to {domain}identity/signup... and {domain}identity/password...
 * without a token; the account is a cellphone or an e-mail and gets the verify code. A refusal
 * becomes a failed Result (ServerException with the service's code: 409 the account is already
 * registered, 404 it is not, 400 a wrong code).
 */
interface IdentityProviderWeb {
    val manager: GlobalBackend2Manager

    /** grant_type=password, login_method=email, account, password (hashed). */
    suspend fun loginByEmail(
        account: String,
        hashedPassword: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=password, login_method=cellphone, account, password (hashed). */
    suspend fun loginByCellphone(
        account: String,
        hashedPassword: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=facebook, token (Facebook access token). */
    suspend fun loginByFacebook(
        facebookToken: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=google, token (Google id token). */
    suspend fun loginByGoogle(
        googleIdToken: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=guest, guest_id. */
    suspend fun loginByGuest(
        guestId: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=firebase_anonymous, token (Firebase anonymous id token). */
    suspend fun loginByFirebaseAnonymousToken(
        firebaseIdToken: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=authorization_code, code, code_verifier, redirect_uri. */
    suspend fun loginByPkce(
        code: String,
        codeVerifier: String,
        redirectUri: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=cmoney_third_party, token. */
    suspend fun loginByCMoneyThirdParty(
        thirdPartyToken: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /** grant_type=refresh_token, refresh_token (the stored one by default). */
    suspend fun refreshToken(
        refreshToken: String = manager.refreshToken,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token"
    ): Result<GetTokenResponseBodyWithError>

    /**
     * GET {domain}identity/token/latest with the access token: false once a newer login replaced
     * it.
     */
    suspend fun isAccessTokenLatest(
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/token/latest"
    ): Result<Boolean>

    /** Sends a sign-up verify code to [account], which must not be registered yet. */
    suspend fun sendSignUpVerifyCode(
        account: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/signup/verification"
    ): Result<Unit>

    /** Checks the sign-up [code] of [account]; the result is the registration code. */
    suspend fun getRegistrationCode(
        account: String,
        code: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/signup/verification/check"
    ): Result<String>

    /** Creates [account] with the password (hashed) once its code was checked. */
    suspend fun signUp(
        account: String,
        registrationCode: String,
        hashedPassword: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/signup"
    ): Result<Unit>

    /** Sends a password-reset verify code to the registered [account]. */
    suspend fun sendForgotPasswordVerifyCode(
        account: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/password/verification"
    ): Result<Unit>

    /** Checks the password-reset [code] of [account]. */
    suspend fun checkForgotPasswordVerifyCode(
        account: String,
        code: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/password/verification/check"
    ): Result<Unit>

    /** Sets the password (hashed) of [account] with its password-reset [code]. */
    suspend fun resetPassword(
        account: String,
        code: String,
        hashedPassword: String,
        domain: String = manager.serviceDomain,
        url: String = "${domain}identity/password"
    ): Result<Unit>
}
