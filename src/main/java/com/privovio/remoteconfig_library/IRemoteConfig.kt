package com.privovio.remoteconfig_library

import com.privovio.remoteconfig_library.model.FetchAndActivateResult

/**
 * Fetches and activates remote config and exposes the parsed app config (see [AppConfigHolder]).
 */
interface IRemoteConfig : AppConfigHolder {
    /**
     * Applies [setting], fetches and activates the remote values, and parses the app config of
     * [RemoteConfigSetting.appId]. Failures come back as a failed Result.
     */
    suspend fun updateAppConfig(setting: RemoteConfigSetting): Result<FetchAndActivateResult>
}
