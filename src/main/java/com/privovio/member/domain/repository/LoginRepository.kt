/*
 * Declares the login operations. A PKCE login starts with preparePkce; its state and challenge
 * feed one of the three startPkce methods, which build the URI to open. The URI the browser
 * returns to then goes to completePkce, which yields a LoginResult. Guest login, stored-token
 * login, token clearing, notification-token upload and the token-freshness check complete the set.
 */
package com.privovio.member.domain.repository

import com.privovio.member.domain.data.login.ClearJwtTokenType
import com.privovio.member.domain.data.login.LoginResult
import com.privovio.member.domain.data.login.Mode
import com.privovio.member.domain.data.login.PkceParamRequestPojo
import com.privovio.member.domain.data.login.PkceParamResponsePojo
import com.privovio.member.domain.data.login.RepositoryJwtTokenStatus
import java.net.URI

interface LoginRepository {
    fun preparePkce(): PkceParamResponsePojo

    fun startPkceLogin(param: PkceParamRequestPojo): URI

    fun startPkceSelectAccount(param: PkceParamRequestPojo): URI

    fun startPkceSelectAccountWithAnonymous(param: PkceParamRequestPojo): URI

    suspend fun completePkce(uri: URI): LoginResult

    suspend fun anonymousLogin(anonymousToken: String): LoginResult

    suspend fun autoLogin(): LoginResult

    suspend fun clearJwtToken(types: Set<ClearJwtTokenType>)

    suspend fun manageDevice(): URI

    suspend fun uploadMemberNotificationToken(token: String)

    suspend fun uploadAnonymousNotificationToken(token: String)

    /**
     * block is given each RepositoryJwtTokenStatus the check reports, until
     * stopCheckJwtTokenIsLatest is called.
     */
    suspend fun checkJwtTokenIsLatestScheduling(block: (RepositoryJwtTokenStatus) -> Unit)

    suspend fun stopCheckJwtTokenIsLatest()

    fun getRedirectAfterLoginUri(uri: URI, mode: Mode): URI

    suspend fun updateLanguage(): Result<Unit>
}
