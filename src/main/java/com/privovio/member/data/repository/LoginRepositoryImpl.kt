/*
 * Implements LoginRepository by passing login, PKCE and token calls to LoginDataSource,
 * notification-token uploads to NotificationDataSource, and language updates to
 * LanguageDataSource. Results pass through unchanged, except JWT token statuses. The private
 * asRepository extension maps those from the data-layer JwtTokenStatus to RepositoryJwtTokenStatus
 * before they reach the caller's callback. Declared IOException and LackAccessTokenException come
 * from the data sources and are not caught here.
 */
package com.privovio.member.data.repository

import com.privovio.member.data.data.login.JwtTokenStatus
import com.privovio.member.data.datasource.LanguageDataSource
import com.privovio.member.data.datasource.LoginDataSource
import com.privovio.member.data.datasource.NotificationDataSource
import com.privovio.member.domain.data.login.ClearJwtTokenType
import com.privovio.member.domain.data.login.LoginResult
import com.privovio.member.domain.data.login.Mode
import com.privovio.member.domain.data.login.PkceParamRequestPojo
import com.privovio.member.domain.data.login.PkceParamResponsePojo
import com.privovio.member.domain.data.login.RepositoryJwtTokenStatus
import com.privovio.member.domain.exception.LackAccessTokenException
import com.privovio.member.domain.repository.LoginRepository
import java.io.IOException
import java.net.URI

internal class LoginRepositoryImpl(
    private val loginDataSource: LoginDataSource,
    private val notificationDataSource: NotificationDataSource,
    private val languageDataSource: LanguageDataSource
) : LoginRepository {

    override fun preparePkce(): PkceParamResponsePojo {
        return loginDataSource.preparePkce()
    }

    override fun startPkceLogin(param: PkceParamRequestPojo): URI {
        return loginDataSource.startPkceLogin(param)
    }

    override fun startPkceSelectAccount(param: PkceParamRequestPojo): URI {
        return loginDataSource.startPkceSelectAccount(param)
    }

    override fun startPkceSelectAccountWithAnonymous(param: PkceParamRequestPojo): URI {
        return loginDataSource.startPkceSelectAccountWithAnonymous(param)
    }

    @Throws(IOException::class)
    override suspend fun completePkce(uri: URI): LoginResult {
        return loginDataSource.completePkce(uri)
    }

    @Throws(IOException::class)
    override suspend fun anonymousLogin(anonymousToken: String): LoginResult {
        return loginDataSource.anonymousLogin(anonymousToken)
    }

    @Throws(IOException::class)
    override suspend fun autoLogin(): LoginResult {
        return loginDataSource.autoLogin()
    }

    override suspend fun clearJwtToken(types: Set<ClearJwtTokenType>) {
        loginDataSource.clearJwtToken(types)
    }

    override suspend fun manageDevice(): URI {
        TODO("Not yet implemented")
    }

    override suspend fun uploadMemberNotificationToken(token: String) {
        notificationDataSource.uploadMemberNotificationToken(token)
    }

    override suspend fun uploadAnonymousNotificationToken(token: String) {
        notificationDataSource.uploadAnonymousNotificationToken(token)
    }

    /**
     * Whenever the data source invokes this lambda, the status is converted before it is handed to
     * block, so callers only ever receive RepositoryJwtTokenStatus.
     */
    override suspend fun checkJwtTokenIsLatestScheduling(block: (RepositoryJwtTokenStatus) -> Unit) {
        loginDataSource.checkJwtTokenIsLatestScheduling {
            val repositoryJwtTokenStatus: RepositoryJwtTokenStatus = it.asRepository()
            block(repositoryJwtTokenStatus)
        }
    }

    override suspend fun stopCheckJwtTokenIsLatest() {
        loginDataSource.stopCheckJwtTokenIsLatest()
    }

    /**
     * Unlike most forwards here this is not suspend, and LackAccessTokenException from the data
     * source passes straight through to the caller.
     */
    @Throws(LackAccessTokenException::class)
    override fun getRedirectAfterLoginUri(uri: URI, mode: Mode): URI {
        return loginDataSource.getRedirectAfterLoginUri(uri, mode)
    }

    /**
     * No exception handling happens here, and the data source's Result is returned unchanged.
     */
    override suspend fun updateLanguage(): Result<Unit> {
        return languageDataSource.updateLanguage()
    }

    /**
     * Data -> Repository
     */
    private fun JwtTokenStatus.asRepository(): RepositoryJwtTokenStatus {
        // This when has no else, so it compiles only while it is exhaustive, and a new
        // JwtTokenStatus value forces a new mapping line. For example, RefreshError maps to
        // RepositoryJwtTokenStatus.RefreshError.
        return when (this) {
            JwtTokenStatus.Invalid -> RepositoryJwtTokenStatus.Invalid
            JwtTokenStatus.IsLatest -> RepositoryJwtTokenStatus.IsLatest
            JwtTokenStatus.RefreshSuccess -> RepositoryJwtTokenStatus.RefreshSuccess
            JwtTokenStatus.RefreshError -> RepositoryJwtTokenStatus.RefreshError
        }
    }

}
