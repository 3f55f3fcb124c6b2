/*
 * Implements IdentityProviderWeb along two paths. Every login and refresh builds its grant fields
 * and goes through requestToken. requestToken adds the client id, runs the Retrofit Call as a
 * cancellable suspension and reads a success or error body. It stores the tokens in the manager
 * before returning that body. The account calls go through postAccount, while isAccessTokenLatest
 * and getRegistrationCode read their reply with checkResponseBody. All of them run on
 * dispatcher.io() inside runCatching.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.api.account.AccountRequestBody
import com.privovio.backend2.identityprovider.service.api.gettoken.GetIdentityTokenSyncCallback
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call

internal class IdentityProviderWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: IdentityProviderService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : IdentityProviderWeb {

    /**
     * The password field carries the already hashed value. With client_id added, the form reads
     * grant_type=password&login_method=email&account=…&password=…&client_id=….
     */
    override suspend fun loginByEmail(account: String, hashedPassword: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "password", "login_method" to "email", "account" to account, "password" to hashedPassword),
            ::LoginByEmailCancellation
        )

    /**
     * Same fields as loginByEmail apart from login_method=cellphone, and it uses its own
     * cancellation handler.
     */
    override suspend fun loginByCellphone(account: String, hashedPassword: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "password", "login_method" to "cellphone", "account" to account, "password" to hashedPassword),
            ::LoginByCellphoneCancellation
        )

    /**
     * The Facebook, Google, Firebase and third-party grants all send their token under the shared
     * TOKEN key.
     */
    override suspend fun loginByFacebook(facebookToken: String, domain: String, url: String) =
        requestToken(url, mapOf(GRANT_TYPE to "facebook", TOKEN to facebookToken), ::LoginByFacebookCancellation)

    override suspend fun loginByGoogle(googleIdToken: String, domain: String, url: String) =
        requestToken(url, mapOf(GRANT_TYPE to "google", TOKEN to googleIdToken), ::LoginByGoogleCancellation)

    override suspend fun loginByGuest(guestId: String, domain: String, url: String) =
        requestToken(url, mapOf(GRANT_TYPE to "guest", "guest_id" to guestId), ::LoginByGuestCancellation)

    override suspend fun loginByFirebaseAnonymousToken(firebaseIdToken: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "firebase_anonymous", TOKEN to firebaseIdToken),
            ::LoginByFirebaseAnonymousTokenCancellation
        )

    /**
     * Sends the authorization code together with its verifier and the redirect URI it was issued
     * for.
     */
    override suspend fun loginByPkce(code: String, codeVerifier: String, redirectUri: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "authorization_code", "code" to code, "code_verifier" to codeVerifier, "redirect_uri" to redirectUri),
            ::LoginByPkceCancellation
        )

    override suspend fun loginByCMoneyThirdParty(thirdPartyToken: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "cmoney_third_party", TOKEN to thirdPartyToken),
            ::LoginByCMoneyThirdPartyCancellation
        )

    /**
     * The default refreshToken is read from the manager when the call is made; a successful
     * refresh overwrites the stored tokens through requestToken.
     */
    override suspend fun refreshToken(refreshToken: String, domain: String, url: String) =
        requestToken(
            url,
            mapOf(GRANT_TYPE to "refresh_token", "refresh_token" to refreshToken),
            ::RefreshTokenCancellation
        )

    override suspend fun isAccessTokenLatest(domain: String, url: String): Result<Boolean> =
        withContext(dispatcher.io()) {
            runCatching {
                val authorization = manager.accessToken.createAuthorizationBearer()
                // A missing isLatest value counts as false, so callers treat the token as
                // replaced.
                service.isLatest(url, authorization).checkResponseBody(gson).isLatest ?: false
            }
        }

    override suspend fun sendSignUpVerifyCode(account: String, domain: String, url: String) =
        postAccount(url, AccountRequestBody(account))

    /**
     * Unlike postAccount, this reads a reply body and returns its registration code, which signUp
     * then takes.
     */
    override suspend fun getRegistrationCode(account: String, code: String, domain: String, url: String): Result<String> =
        withContext(dispatcher.io()) {
            runCatching {
                service.getRegistrationCode(url, AccountRequestBody(account, code = code)).checkResponseBody(gson).registrationCode
            }
        }

    /**
     * Only this body sets registrationCode; the password-reset calls set code instead.
     */
    override suspend fun signUp(account: String, registrationCode: String, hashedPassword: String, domain: String, url: String) =
        postAccount(url, AccountRequestBody(account, registrationCode = registrationCode, password = hashedPassword))

    override suspend fun sendForgotPasswordVerifyCode(account: String, domain: String, url: String) =
        postAccount(url, AccountRequestBody(account))

    override suspend fun checkForgotPasswordVerifyCode(account: String, code: String, domain: String, url: String) =
        postAccount(url, AccountRequestBody(account, code = code))

    override suspend fun resetPassword(account: String, code: String, hashedPassword: String, domain: String, url: String) =
        postAccount(url, AccountRequestBody(account, code = code, password = hashedPassword))

    /**
     * Shared by the five account posts that expect no reply data; the Response goes to
     * handleNoContent, and any exception becomes a failed Result.
     */
    private suspend fun postAccount(url: String, body: AccountRequestBody): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching { service.postAccount(url, body).handleNoContent(gson) }
        }

    /**
     * Posts [fields] plus the client id; the call is cancelled with the coroutine. Stores the
     * tokens of a successful reply.
     */
    private suspend fun requestToken(
        url: String,
        fields: Map<String, String>,
        cancellation: (Call<GetTokenResponseBodyWithError>) -> (Throwable?) -> Unit
    ): Result<GetTokenResponseBodyWithError> = withContext(dispatcher.io()) {
        runCatching {
            // fields + pair returns a new map with client_id appended, so the callers' maps stay
            // unchanged.
            val call = service.getToken(url, fields + (CLIENT_ID to manager.clientId))
            // The cancellation handler is registered before enqueue, so a cancellation after
            // queuing reaches the Call. The code below uses what GetIdentityTokenSyncCallback
            // resumes with as the Response.
            val response = suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation(cancellation(call))
                call.enqueue(GetIdentityTokenSyncCallback(continuation))
            }
            // A non-2xx reply has no body(), so the error body is parsed into the same type.
            // Unparsable JSON turns into null through the inner runCatching, and Gson returns null
            // for a null string.
            val body = response.body() ?: runCatching {
                gson.fromJson(response.errorBody()?.string(), GetTokenResponseBodyWithError::class.java)
            }.getOrNull()
            val accessToken = body?.accessToken
            // Any of four conditions fails the call: a non-2xx status, no readable body, an error
            // field or an empty access token. For example, a 400 whose error body has error set
            // and no errorDescription throws ServerException(400, that error). A 200 without an
            // access token throws with code 200 and the HTTP status message.
            if (!response.isSuccessful || body == null || body.error != null || accessToken.isNullOrEmpty()) {
                throw ServerException(
                    errorCode = response.code(),
                    message = body?.errorDescription ?: body?.error ?: response.message()
                )
            }
            // Reached only with a non-empty access token, which isNullOrEmpty smart-casts to a
            // non-null String; the identity and refresh tokens are passed as received.
            manager.updateTokens(
                accessToken = accessToken,
                identityToken = body.identityToken,
                refreshToken = body.refreshToken
            )
            body
        }
    }

    /**
     * Form keys shared by the token calls; CLIENT_ID is added only in requestToken.
     */
    private companion object {
        const val GRANT_TYPE = "grant_type"
        const val CLIENT_ID = "client_id"
        const val TOKEN = "token"
    }
}
