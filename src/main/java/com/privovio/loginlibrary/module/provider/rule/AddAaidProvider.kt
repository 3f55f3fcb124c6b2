package com.privovio.loginlibrary.module.provider.rule

/**
 * After login, reports the Google Advertising ID. Stand-in: the Advertising ID comes from Play
 * services, which are not run here, so nothing is sent.
 */
class AddAaidProvider {
    suspend fun addAaid(): Result<Unit> = Result.success(Unit)
}
