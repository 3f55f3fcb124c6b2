/*
 * Declares the login steps the member library uses. The PKCE calls go in order: preparePkce
 * creates the parameters, one of the three start calls builds the authorization URI from them, and
 * completePkce takes the redirect URI. It also declares guest and auto login, token clearing, a
 * repeating token check with its stop, and redirect URIs that carry the access token.
 */
package com.privovio.member.data.datasource

import com.privovio.member.data.data.login.JwtTokenStatus
import com.privovio.member.domain.data.login.ClearJwtTokenType
import com.privovio.member.domain.data.login.LoginResult
import com.privovio.member.domain.data.login.Mode
import com.privovio.member.domain.data.login.PkceParamRequestPojo
import com.privovio.member.domain.data.login.PkceParamResponsePojo
import java.net.URI

internal interface LoginDataSource {
    fun preparePkce(): PkceParamResponsePojo

    fun startPkceLogin(param: PkceParamRequestPojo): URI

    fun startPkceSelectAccount(param: PkceParamRequestPojo): URI

    fun startPkceSelectAccountWithAnonymous(param: PkceParamRequestPojo): URI

    suspend fun completePkce(uri: URI): LoginResult

    suspend fun anonymousLogin(anonymousToken: String): LoginResult

    suspend fun autoLogin(): LoginResult

    suspend fun clearJwtToken(types: Set<ClearJwtTokenType>)

    suspend fun checkJwtTokenIsLatestScheduling(block: (JwtTokenStatus) -> Unit)

    suspend fun stopCheckJwtTokenIsLatest()

    fun getRedirectAfterLoginUri(uri: URI, mode: Mode): URI
}
