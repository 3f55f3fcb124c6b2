/*
 * Stores the backend configuration as four SharedPreferences keys. Every getter reads the stored
 * value on each access and falls back to a default, so nothing is cached here. Every setter writes
 * one key with apply().
 */
package com.privovio.backend2.base.model.setting.backend

import android.content.Context
import com.privovio.backend2.base.model.setting.Platform

/**
 * Persisted backend configuration (app id, client id, platform, domain URL), kept in the
 * SharedPreferences file "backend2_backend_setting".
 */
class BackendSetting(context: Context) {
    /**
     * Only the application context is kept, so the setting never holds the passed context, which
     * may be an Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Opened once; later reads and writes go through this same instance.
     */
    private val preferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * 0 until an app id has been stored.
     */
    var appId: Long
        get() = preferences.getLong(APP_ID_KEY, 0L)
        set(value) = preferences.edit().putLong(APP_ID_KEY, value).apply()

    /**
     * "" until set; the null check only satisfies getString's nullable return type.
     */
    var clientId: String
        get() = preferences.getString(CLIENT_ID_KEY, "") ?: ""
        set(value) = preferences.edit().putString(CLIENT_ID_KEY, value).apply()

    /**
     * Stored by enum name, and a missing or unknown name reads as Android. Renaming a Platform
     * constant therefore makes older stored values fall back to Android.
     */
    var platform: Platform
        get() = preferences.getString(PLATFORM_KEY, null)
            ?.let { name -> Platform.values().firstOrNull { it.name == name } }
            ?: Platform.Android
        set(value) = preferences.edit().putString(PLATFORM_KEY, value.name).apply()

    /**
     * "" until set; GlobalBackend2Manager.serviceDomain adds the trailing "/".
     */
    var globalDomainUrl: String
        get() = preferences.getString(DOMAIN_URL_KEY, "") ?: ""
        set(value) = preferences.edit().putString(DOMAIN_URL_KEY, value).apply()

    /**
     * This app's versionName; "" when unknown.
     */
    val appVersionName: String
        get() = runCatching {
            // Throws if the package is not found and may return a null versionName; runCatching
            // and the elvis turn both cases into "".
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        }.getOrNull() ?: ""

    /**
     * Changing these names orphans values already stored under the old ones.
     */
    private companion object {
        const val PREFERENCES_NAME = "backend2_backend_setting"
        const val APP_ID_KEY = "app_id"
        const val CLIENT_ID_KEY = "client_id"
        const val PLATFORM_KEY = "platform"
        const val DOMAIN_URL_KEY = "global_domain_url"
    }
}
