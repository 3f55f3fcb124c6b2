/*
 * Implements the login steps over the identity provider web service and the global token manager.
 * preparePkce stores a fresh state and code verifier in pkceSetting. The start calls build the
 * authorization URI from the returned parameters. completePkce checks the redirect against the
 * stored state and exchanges the code using the stored verifier, then clears both. Every login
 * path ends in asLoginResult, which saves the guest flag and reads the tokens back from
 * backend2Manager. One background loop on the class's own IO scope reports the access token's
 * status every 5 seconds until it is stopped.
 */
package com.privovio.member.data.datasource

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.member.data.data.login.JwtTokenStatus
import com.privovio.member.data.model.MemberApplicationSharedPreferences
import com.privovio.member.data.model.pkce.PkceSetting
import com.privovio.member.domain.data.login.ClearJwtTokenType
import com.privovio.member.domain.data.login.LoginResult
import com.privovio.member.domain.data.login.Mode
import com.privovio.member.domain.data.login.PkceParamRequestPojo
import com.privovio.member.domain.data.login.PkceParamResponsePojo
import com.privovio.member.domain.exception.LackAccessTokenException
import java.io.IOException
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Login against the maker's identity provider: a PKCE browser login (authorize on
 * [PkceSetting.authorizationEndpoint], then the code is exchanged for tokens), a Firebase
 * anonymous (guest) login and a refresh-token auto login. The identity provider stores the tokens
 * it receives in the manager.
 */
internal class LoginDataSourceImpl(
    private val applicationSharedPreferences: MemberApplicationSharedPreferences,
    private val backend2Manager: GlobalBackend2Manager,
    private val pkceSetting: PkceSetting,
    private val identityProviderWeb: IdentityProviderWeb
) : LoginDataSource {

    companion object {
        /**
         * S256 tells the provider that the challenge is the SHA-256 of the verifier, as
         * preparePkce computes it.
         */
        private const val CODE_CHALLENGE_METHOD = "S256"
        /**
         * offline_access asks for a refresh token, which autoLogin needs.
         */
        private const val SCOPE = "openid offline_access"
        private const val CHECK_INTERVAL_MILLIS = 5_000L
    }

    /**
     * One SecureRandom serves both the state and the verifier, which PKCE requires to be
     * unguessable.
     */
    private val random = SecureRandom()
    /**
     * The check loop runs in this scope rather than the caller's, so
     * checkJwtTokenIsLatestScheduling returns right after launching. With SupervisorJob, a failed
     * loop does not cancel the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The one running check loop, or null. It is replaced on each scheduling and cleared by
     * stopCheckJwtTokenIsLatest.
     */
    private var checkJob: Job? = null

    override fun preparePkce(): PkceParamResponsePojo {
        // 16 random bytes give a 22-character state; 32 give a 43-character verifier, the shortest
        // PKCE allows.
        val state = randomUrlSafeString(16)
        val codeVerifier = randomUrlSafeString(32)
        // Stored before returning, because completePkce compares the redirect's state and sends
        // the verifier.
        pkceSetting.state = state
        pkceSetting.codeVerifier = codeVerifier
        // Base64url without padding of the SHA-256 of the verifier's ASCII bytes; the 32-byte
        // digest always gives 43 characters.
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
            MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        )
        return PkceParamResponsePojo(
            state = state,
            codeChallenge = challenge,
            codeChallengeMethod = CODE_CHALLENGE_METHOD
        )
    }

    override fun startPkceLogin(param: PkceParamRequestPojo): URI =
        authorizeUri(param, emptyMap())

    /**
     * prompt=select_account makes the provider show its account chooser even when a session
     * exists.
     */
    override fun startPkceSelectAccount(param: PkceParamRequestPojo): URI =
        authorizeUri(param, mapOf("prompt" to "select_account"))

    /**
     * The guest's identity token goes along, so the chosen account can take over the guest.
     */
    override fun startPkceSelectAccountWithAnonymous(param: PkceParamRequestPojo): URI =
        authorizeUri(
            param,
            mapOf(
                "prompt" to "select_account",
                "id_token_hint" to backend2Manager.identityToken.originContent
            )
        )

    override suspend fun completePkce(uri: URI): LoginResult {
        val query = parseQuery(uri.rawQuery)
        // An error parameter from the provider fails first, before the code or state are read.
        query["error"]?.let { throw IOException("Authorization failed: $it") }
        val code = query["code"] ?: throw IOException("The redirect carries no code.")
        // The state must equal the one preparePkce stored; a redirect from another or an older
        // login attempt throws here.
        if (query["state"] != pkceSetting.state) {
            throw IOException("The redirect state does not match the login in progress.")
        }
        // A failed exchange throws while the state and verifier are still stored.
        val body = identityProviderWeb.loginByPkce(
            code = code,
            codeVerifier = pkceSetting.codeVerifier,
            redirectUri = pkceSetting.redirectUri
        ).getOrElse { throw IOException(it) }
        // Cleared only after a successful exchange.
        pkceSetting.state = ""
        pkceSetting.codeVerifier = ""
        return body.asLoginResult(isAnonymous = false)
    }

    override suspend fun anonymousLogin(anonymousToken: String): LoginResult {
        // The Firebase anonymous token is exchanged for tokens, and the result is flagged as a
        // guest.
        val body = identityProviderWeb.loginByFirebaseAnonymousToken(anonymousToken)
            .getOrElse { throw IOException(it) }
        return body.asLoginResult(isAnonymous = true)
    }

    override suspend fun autoLogin(): LoginResult {
        // Without a stored refresh token there is nothing to refresh, so this fails before any
        // request.
        if (backend2Manager.refreshToken.isBlank()) throw IOException("No refresh token is stored.")
        val body = identityProviderWeb.refreshToken().getOrElse { throw IOException(it) }
        // Keeps the guest flag the last login saved, since a refresh stays on the same account.
        return body.asLoginResult(isAnonymous = applicationSharedPreferences.isAnonymous)
    }

    override suspend fun clearJwtToken(types: Set<ClearJwtTokenType>) {
        // When types holds every ClearJwtTokenType, all tokens are cleared at once and the guest
        // flag is reset. With only AccessToken and RefreshToken, for example, the update passes an
        // empty access token, an empty refresh token and null for the identity token.
        if (types.containsAll(ClearJwtTokenType.values().toList())) {
            backend2Manager.clearTokens()
            applicationSharedPreferences.isAnonymous = false
            return
        }
        backend2Manager.updateTokens(
            accessToken = if (ClearJwtTokenType.AccessToken in types) "" else backend2Manager.accessToken.originContent,
            identityToken = if (ClearJwtTokenType.IdentityToken in types) "" else null,
            refreshToken = if (ClearJwtTokenType.RefreshToken in types) "" else null
        )
    }

    /**
     * Checks every 5 seconds, until [stopCheckJwtTokenIsLatest], that the access token is still
     * the latest; a replaced one is refreshed once. Without a token the status is Invalid.
     */
    override suspend fun checkJwtTokenIsLatestScheduling(block: (JwtTokenStatus) -> Unit) {
        // Cancelling the earlier loop first leaves one loop calling block.
        checkJob?.cancel()
        checkJob = scope.launch {
            // A cancel ends the loop at the next isActive check or inside delay.
            while (isActive) {
                // block runs on an IO thread of this scope, not on the caller's thread.
                block(checkJwtTokenIsLatest())
                delay(CHECK_INTERVAL_MILLIS)
            }
        }
    }

    override suspend fun stopCheckJwtTokenIsLatest() {
        // With no loop running, this only sets null again.
        checkJob?.cancel()
        checkJob = null
    }

    override fun getRedirectAfterLoginUri(uri: URI, mode: Mode): URI {
        val accessToken = backend2Manager.accessToken.originContent
        // A blank access token throws LackAccessTokenException instead of building a URI without
        // one.
        if (accessToken.isBlank()) throw LackAccessTokenException()
        val token = "access_token=${encode(accessToken)}"
        return when (mode) {
            Mode.Query -> {
                // Query mode appends the token to any existing query and puts the fragment back
                // after it. For example, a URI ending in ?b=1#top becomes ?b=1&access_token=…#top,
                // and one with no query gets ?access_token=….
                val separator = if (uri.rawQuery == null) "?" else "&"
                val fragment = uri.rawFragment?.let { "#$it" }.orEmpty()
                URI("${uri.toString().substringBefore('#')}$separator$token$fragment")
            }
            // Fragment mode drops any existing fragment and uses the token as the fragment.
            Mode.Fragment -> URI("${uri.toString().substringBefore('#')}#$token")
        }
    }

    private suspend fun checkJwtTokenIsLatest(): JwtTokenStatus {
        // The checks run in order. With no token, the result is Invalid and no request is made. A
        // failed latest-check gives RefreshError, and a token that is still the latest gives
        // IsLatest. Otherwise, one refresh decides between RefreshSuccess and RefreshError.
        if (backend2Manager.accessToken.originContent.isBlank()) return JwtTokenStatus.Invalid
        val isLatest = identityProviderWeb.isAccessTokenLatest().getOrNull()
            ?: return JwtTokenStatus.RefreshError
        if (isLatest) return JwtTokenStatus.IsLatest
        return if (identityProviderWeb.refreshToken().isSuccess) {
            JwtTokenStatus.RefreshSuccess
        } else {
            JwtTokenStatus.RefreshError
        }
    }

    private fun authorizeUri(param: PkceParamRequestPojo, extra: Map<String, String>): URI {
        // The linked map keeps the parameters in this order. putAll replaces a same-named key in
        // place or appends a new one from extra. Only the values are encoded.
        val query = linkedMapOf(
            "response_type" to "code",
            "client_id" to backend2Manager.clientId,
            "redirect_uri" to pkceSetting.redirectUri,
            "scope" to SCOPE,
            "state" to param.state,
            "code_challenge" to param.codeChallenge,
            "code_challenge_method" to param.codeChallengeMethod
        ).apply { putAll(extra) }
            .entries.joinToString("&") { (key, value) -> "$key=${encode(value)}" }
        // The query follows a "?" added directly, so the endpoint is expected to carry no query of
        // its own.
        return URI("${pkceSetting.authorizationEndpoint}?$query")
    }

    private fun GetTokenResponseBodyWithError.asLoginResult(isAnonymous: Boolean): LoginResult {
        // Saving the guest flag here updates it on every login path before the result is returned.
        applicationSharedPreferences.isAnonymous = isAnonymous
        // The response body is not read; the tokens come from backend2Manager, which the identity
        // provider fills.
        return LoginResult(
            accessToken = backend2Manager.accessToken.originContent,
            identityToken = backend2Manager.identityToken.originContent,
            refreshToken = backend2Manager.refreshToken,
            isAnonymous = isAnonymous
        )
    }

    /**
     * Base64url without padding gives characters usable in URLs as they are, 4 for every 3 bytes,
     * rounded up.
     */
    private fun randomUrlSafeString(byteCount: Int): String {
        val bytes = ByteArray(byteCount).also { random.nextBytes(it) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    private fun parseQuery(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            decodeOnce(it.substringBefore('=')) to decodeOnce(it.substringAfter('=', ""))
        }

    /**
     * URLEncoder does form encoding, turning spaces into "+". A literal "+" is already "%2B", so
     * the replace changes only spaces: the scope becomes openid%20offline_access.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    /**
     * URLDecoder also turns "+" into a space, matching form-encoded redirects.
     */
    private fun decodeOnce(value: String): String = URLDecoder.decode(value, "UTF-8")
}
