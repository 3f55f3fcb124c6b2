/*
 * Turns Firebase Remote Config into one app's usage status. updateAppConfig applies the fetch
 * interval and the bundled defaults, then fetches and activates. It then stores the app id in
 * private shared preferences, parses the config and caches it. getAppConfig returns that cache
 * when it is set. Otherwise it re-parses the values activated earlier for the stored app id, so a
 * fresh instance can answer before any fetch. The volatile cache and the stored id are the only
 * shared state, and both are written only after fetchAndActivate succeeds.
 */
package com.privovio.remoteconfig_library

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.privovio.firebase_ext.R
import com.privovio.remoteconfig_library.extension.getValue
import com.privovio.remoteconfig_library.model.FetchAndActivateResult
import com.privovio.remoteconfig_library.model.config.AppConfig
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.tasks.await

/**
 * [IRemoteConfig] over Firebase Remote Config.
 *
 * The app config of app `appId` is the JSON string under the key `appConfig_<appId>`:
 * `{"isInMaintain":false,"maintainAnnouncement":"","underReviewVersionCode":0,
 * "needUpdateVersionCode":0,"needUpdateAnnouncement":"","suggestUpdateVersionCode":0,
 * "suggestUpdateAnnouncement":""}` (every field optional). It is compared with this app's version
 * code, in this order: maintenance, the version under review, below the needed version, below the
 * suggested version; otherwise [AppStatus.CanUse]. A missing or empty value means CanUse.
 */
class RemoteConfigImpl(
    context: Context,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : IRemoteConfig {

    private val appContext = context.applicationContext
    private val preferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Volatile so a value written from the coroutine in updateAppConfig is seen by getAppConfig on
     * other threads; null until this instance's first successful update.
     */
    @Volatile
    private var cachedAppConfig: AppConfig? = null

    override suspend fun updateAppConfig(setting: RemoteConfigSetting): Result<FetchAndActivateResult> {
        return runCatching {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(setting.minimumFetchIntervalInSeconds)
                .build()
            // Settings and defaults are awaited before the fetch, so the fetch runs with the new
            // minimum interval and unset keys read the bundled defaults.
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings).await()
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_library_defaults).await()
            val isActivated = firebaseRemoteConfig.fetchAndActivate().await()
            // Reached only when every await above succeeded; any exception skips this and the
            // cache write and comes back as a failed Result.
            preferences.edit().putInt(LAST_APP_ID_KEY, setting.appId).apply()
            val parsed = parseAppConfig(setting.appId)
            cachedAppConfig = parsed
            FetchAndActivateResult(isActivated = isActivated, appConfig = parsed)
        }
    }

    /**
     * Before any successful update, parses the values activated earlier for the app id last used;
     * with no such id, [AppStatus.CanUse].
     */
    override fun getAppConfig(): AppConfig {
        cachedAppConfig?.let { return it }
        val lastAppId = preferences.getInt(LAST_APP_ID_KEY, NO_APP_ID)
        // NO_APP_ID is the getInt default, so a match means no update has ever stored an id.
        if (lastAppId == NO_APP_ID) {
            return AppConfig(AppStatus.CanUse)
        }
        // Any exception, such as malformed JSON, becomes CanUse; the result is not cached, so each
        // call re-parses until an update succeeds.
        return runCatching { parseAppConfig(lastAppId) }.getOrElse { AppConfig(AppStatus.CanUse) }
    }

    private fun parseAppConfig(appId: Int): AppConfig {
        val json = firebaseRemoteConfig.getValue(AppConfigKey(appId))
        // Gson returns null for a JSON null literal, which the safe call below also maps to
        // CanUse.
        val data = if (json.isBlank()) null else gson.fromJson(json, AppConfigData::class.java)
        return AppConfig(appStatus = data?.toAppStatus(currentVersionCode()) ?: AppStatus.CanUse)
    }

    private fun currentVersionCode(): Long {
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }

    /**
     * The String type argument is what getValue reads from the generic superclass to choose
     * getString.
     */
    private class AppConfigKey(appId: Int) : RemoteConfigKey<String>("appConfig_$appId")

    private data class AppConfigData(
        @SerializedName("isInMaintain") val isInMaintain: Boolean?,
        @SerializedName("maintainAnnouncement") val maintainAnnouncement: String?,
        @SerializedName("underReviewVersionCode") val underReviewVersionCode: Long?,
        @SerializedName("needUpdateVersionCode") val needUpdateVersionCode: Long?,
        @SerializedName("needUpdateAnnouncement") val needUpdateAnnouncement: String?,
        @SerializedName("suggestUpdateVersionCode") val suggestUpdateVersionCode: Long?,
        @SerializedName("suggestUpdateAnnouncement") val suggestUpdateAnnouncement: String?
    ) {
        /**
         * The first matching branch wins. Example: with versionCode 10, needUpdate 12 and
         * suggestUpdate 15 the result is NeedUpdate. With 13 it is SuggestUpdate, and with 15 it
         * is CanUse. A missing threshold becomes 0, which no non-negative version code is below.
         */
        fun toAppStatus(versionCode: Long): AppStatus = when {
            isInMaintain == true -> AppStatus.IsInMaintain(maintainAnnouncement ?: "")
            // The review check uses equality, so only the exact version code under review is
            // affected.
            underReviewVersionCode != null && underReviewVersionCode == versionCode -> AppStatus.IsUnderReview
            versionCode < (needUpdateVersionCode ?: 0L) -> AppStatus.NeedUpdate(needUpdateAnnouncement ?: "")
            versionCode < (suggestUpdateVersionCode ?: 0L) -> AppStatus.SuggestUpdate(suggestUpdateAnnouncement ?: "")
            else -> AppStatus.CanUse
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "remote_config_library"
        const val LAST_APP_ID_KEY = "last_app_id"
        const val NO_APP_ID = Int.MIN_VALUE
    }
}
