package com.privovio.loginlibrary.module.provider.rule

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthorizationType

/**
 * After login, the authorization (paid / free) of the requested subjects. The app reads the
 * authorization itself after login (BillingUseCase.getAuthStatusV2 in dealLoginSuccess), so the
 * library keeps no authorization state and grants nothing here.
 */
class AuthProvider {
    suspend fun getAuthorization(
        authorizationTypeWithSubjectIds: Map<AuthorizationType, List<Long>>
    ): Result<Unit> = Result.success(Unit)
}
