/*
 * Keeps the three raw token strings in a preferences file of their own, so clearing them leaves
 * BackendSetting untouched. Every getter returns "" when the key is absent, and each setter writes
 * a single key with apply().
 */
package com.privovio.backend2.base.model.setting.jwt

import android.content.Context

/**
 * Persisted raw tokens (access, identity, refresh), kept in the SharedPreferences file
 * "backend2_jwt_setting". "" means none.
 */
class JwtSetting(context: Context) {
    /**
     * Uses the application context, as BackendSetting does, so the passed context is not kept.
     */
    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * GlobalBackend2Manager wraps this raw string in a new AccessToken on every read.
     */
    var accessToken: String
        get() = preferences.getString(ACCESS_TOKEN_KEY, "") ?: ""
        set(value) = preferences.edit().putString(ACCESS_TOKEN_KEY, value).apply()

    /**
     * An unset value gives "", which IdentityToken decodes to empty claims.
     */
    var identityToken: String
        get() = preferences.getString(IDENTITY_TOKEN_KEY, "") ?: ""
        set(value) = preferences.edit().putString(IDENTITY_TOKEN_KEY, value).apply()

    /**
     * Kept as a plain string; unlike the other two tokens, no JWT wrapper reads it.
     */
    var refreshToken: String
        get() = preferences.getString(REFRESH_TOKEN_KEY, "") ?: ""
        set(value) = preferences.edit().putString(REFRESH_TOKEN_KEY, value).apply()

    /**
     * Removes every key in this file, so all three getters then return "".
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Renaming any of these keys loses the tokens already stored under the old name.
     */
    private companion object {
        const val PREFERENCES_NAME = "backend2_jwt_setting"
        const val ACCESS_TOKEN_KEY = "access_token"
        const val IDENTITY_TOKEN_KEY = "identity_token"
        const val REFRESH_TOKEN_KEY = "refresh_token"
    }
}
